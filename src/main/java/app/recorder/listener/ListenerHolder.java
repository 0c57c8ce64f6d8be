package app.recorder.listener;

import app.recorder.RecorderRegistry;

/**
 * Holds the registry the recorders built with it register in.
 */
public class ListenerHolder {
    public final RecorderRegistry registry = new RecorderRegistry();
}
