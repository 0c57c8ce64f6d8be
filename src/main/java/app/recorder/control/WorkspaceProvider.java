package app.recorder.control;

import com.blankj.utilcode.util.Utils;

import java.io.File;

/**
 * The folder the video editor keeps its working files in, under the app's files folder.
 */
public final class WorkspaceProvider {
    private WorkspaceProvider() {
    }

    public static String getWorkspace() {
        File dir = new File(Utils.getApp().getFilesDir(), "ve_workspace");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
