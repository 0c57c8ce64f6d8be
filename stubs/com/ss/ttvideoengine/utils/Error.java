// Stand-in for the video engine's error: a code and its description.
package com.ss.ttvideoengine.utils;

public class Error {
    public int code;
    public String description;
}
