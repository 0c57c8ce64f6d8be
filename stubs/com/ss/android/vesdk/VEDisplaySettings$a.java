// Stand-in for the video editor SDK's display settings builder.
package com.ss.android.vesdk;

public class VEDisplaySettings$a {
}
