package app.ui.util;

import com.android.ttcjpaysdk.base.h5.CJPayH5Activity;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.ArrayList;

/**
 * The open cashier web pages, oldest first, so a page can close others by their web view id.
 */
public final class CJPayH5ActivityStack {
    public static final List<WeakReference<CJPayH5Activity>> activities = new ArrayList<>();

    private CJPayH5ActivityStack() {
    }
}
