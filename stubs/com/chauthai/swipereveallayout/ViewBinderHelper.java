// Stand-in for SwipeRevealLayout: keeps each row's open or closed state by id across recycling.
package com.chauthai.swipereveallayout;

import java.util.HashMap;
import java.util.Map;

public class ViewBinderHelper {
    private final Map<String, Boolean> mOpenedById = new HashMap<>();
    private final Map<String, SwipeRevealLayout> mLayoutsById = new HashMap<>();
    private boolean mOpenOnlyOne;

    /** Ties the (possibly recycled) layout to the id and restores that id's state. */
    public void bind(SwipeRevealLayout layout, String id) {
        mLayoutsById.values().remove(layout);
        mLayoutsById.put(id, layout);
        layout.setDragStateChangeListener(opened -> {
            mOpenedById.put(id, opened);
            if (opened && mOpenOnlyOne) {
                for (Map.Entry<String, SwipeRevealLayout> entry : mLayoutsById.entrySet()) {
                    if (!entry.getKey().equals(id)) {
                        entry.getValue().close(true);
                    }
                }
            }
        });
        if (Boolean.TRUE.equals(mOpenedById.get(id))) {
            layout.open(false);
        } else {
            layout.close(false);
        }
    }

    public void setOpenOnlyOne(boolean openOnlyOne) {
        mOpenOnlyOne = openOnlyOne;
    }
}
