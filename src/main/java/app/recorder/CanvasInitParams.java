package app.recorder;

import com.ss.android.vesdk.filterparam.VECanvasFilterParam;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Input of an editor set up on a canvas: the clips, their trims and the canvas of each.
 */
public class CanvasInitParams {
    public String[] inputFiles;
    public int[] trimIn;
    public int[] trimOut;
    public VECanvasFilterParam[] canvasFilters;
    public VideoEditor.OutputRatio outputRatio;

    public CanvasInitParams(DefaultConstructorMarker marker) {
    }
}
