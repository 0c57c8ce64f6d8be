package com.bytedance.mediachooser.model;

import java.io.Serializable;

/**
 * A tip the chooser shows over its album: the text and the link it opens.
 */
public class FetchTips implements Serializable {
    public String text;
    public String schema;
}
