package app.recorder.model;

/**
 * The clips an editor project was set up with.
 */
public class ProjectModel {
    public String[] videoPaths;
    public String[] extraPaths;
}
