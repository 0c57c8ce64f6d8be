/*
 * Handles a tap on one picture of a comment. It maps each picture index to itself, then routes to
 * the image viewer with a copy of the url list, the tapped position and that map, using the
 * application context.
 */
package app.forum.tabs.callbacks;

import com.bytedance.mpaas.app.LaunchApplication;
import com.bytedance.router.SmartRouter;
import com.quasavex.assistant.ui.widget.NinePicView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A tapped picture of a comment: opens the image viewer on all its pictures at that one.
 */
public final class NinePicItemClickListener implements NinePicView.OnItemClickListener {
    @Override
    public void onItemClick(int position, List<String> items) {
        HashMap<Integer, Integer> relation = new HashMap<>();
        // For three pictures the map becomes {0=0, 1=1, 2=2}; an empty list gives an empty map.
        for (int i = 0; i < items.size(); i++) {
            relation.put(i, i);
        }
        SmartRouter.buildRoute(LaunchApplication.sApplication, "sslocal://assistant_local/main/activity_scan_image")
                .withParamStringList("scan_image", new ArrayList<>(items))
                .withParam("scan_image_position", position)
                .withParam("relation", relation).open();
    }
}
