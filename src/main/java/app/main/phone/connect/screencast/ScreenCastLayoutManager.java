/*
 * A plain LinearLayoutManager in its default vertical orientation that also keeps the
 * ScreenCastActivity it was made for in a public field; no layout behavior is changed.
 */
package app.main.phone.connect.screencast;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.quasavex.assistantphone.connect.activity.ScreenCastActivity;

/**
 * Vertical list of the screen-cast page's devices.
 */
public class ScreenCastLayoutManager extends LinearLayoutManager {
    public final ScreenCastActivity activity;

    public ScreenCastLayoutManager(Context context, ScreenCastActivity activity) {
        super(context);
        this.activity = activity;
    }
}
