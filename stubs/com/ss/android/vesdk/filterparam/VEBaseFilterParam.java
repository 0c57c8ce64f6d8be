// Stand-in for the video editor SDK's filter parameter base.
package com.ss.android.vesdk.filterparam;

public class VEBaseFilterParam {
}
