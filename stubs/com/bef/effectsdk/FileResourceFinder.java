// Stand-in for the effect SDK's resource finder: names the folder that effect models are read from.
package com.bef.effectsdk;

public class FileResourceFinder {
    public final String resourceDir;

    public FileResourceFinder(String resourceDir) {
        this.resourceDir = resourceDir;
    }
}
