// Stand-in for the video editor SDK's effect pass-through filter.
package com.ss.android.vesdk.filterparam;

public class VEFocusRunEffectFilter extends VEBaseFilterParam {
}
