/*
 * Binds WebForMapActivity's views for ButterKnife. The constructor looks up the action bar
 * container, the title and the content container in the root view and assigns them to the
 * activity's fields, then routes back-button clicks to onBackClick. unbind reverses each step and
 * clears the target, so a binding can be released only once.
 */
package com.quasavex.assistantphone.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appsflyer.R;

public class WebForMapActivity_ViewBinding implements Unbinder {

    public WebForMapActivity target;
    /**
     * Kept so unbind can detach its click listener.
     */
    public View backButton;

    @UiThread
    public WebForMapActivity_ViewBinding(WebForMapActivity webForMapActivity, View view) {
        this.target = webForMapActivity;
        // findRequiredView throws when the id is absent, and the message names the field it was
        // meant for.
        webForMapActivity.mActionBarContainer = Utils.findRequiredView(view, R.id.action_bar_container, "field 'mActionBarContainer'");
        webForMapActivity.tvTitle = Utils.findRequiredViewAsType(view, com.bytedance.picovr.toplayer.R.id.tv_page_title, "field 'tvTitle'", TextView.class);
        webForMapActivity.mContainer = Utils.findRequiredViewAsType(view, com.bytedance.picovr.toplayer.R.id.content_container, "field 'mContainer'", LinearLayout.class);
        View findRequiredView = Utils.findRequiredView(view, com.bytedance.picovr.toplayer.R.id.iv_back_button, "method 'onBackClick'");
        this.backButton = findRequiredView;
        // The debouncing listener ignores rapid repeat taps, so a double tap calls onBackClick
        // only once.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                webForMapActivity.onBackClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WebForMapActivity webForMapActivity = this.target;
        if (webForMapActivity != null) {
            this.target = null;
            webForMapActivity.mActionBarContainer = null;
            webForMapActivity.tvTitle = null;
            webForMapActivity.mContainer = null;
            this.backButton.setOnClickListener(null);
            this.backButton = null;
            return;
        }
        // Reached on a second unbind, because target is already null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
