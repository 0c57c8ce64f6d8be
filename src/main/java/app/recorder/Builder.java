package app.recorder;

/**
 * Builder handed to CaptureConfig; the config keeps its defaults whatever it holds.
 */
public class Builder {
}
