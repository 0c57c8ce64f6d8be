package com.bytedance.mediachooser.event;

import java.util.List;

/**
 * Posted when the comment flow's chooser closes: the uris of the chosen images.
 */
public class SelectImageResultAction {
    public final List<String> images;

    public SelectImageResultAction(List<String> images) {
        this.images = images;
    }
}
