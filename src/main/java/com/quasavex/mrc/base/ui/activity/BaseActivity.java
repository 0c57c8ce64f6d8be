/*
 * Base for screens that run full-screen with a transparent status bar and the screen kept on.
 * onCreate sets up the window, then calls setLayout with the subclass's layoutId, and finally
 * calls initData. Subclasses can override setLayout to bind the layout another way. onDestroy
 * calls release, where subclasses free what they hold, before the platform teardown.
 */
package com.quasavex.mrc.base.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These flags lay the content out behind the status and navigation bars and hide both;
        // with sticky immersive mode a swipe shows the bars only briefly.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setLayout(layoutId());
        // Runs after setLayout, so views or the binding already exist when subclasses load data.
        initData(savedInstanceState);
    }

    @LayoutRes
    public abstract int layoutId();

    public void setLayout(@LayoutRes int layoutId) {
        setContentView(layoutId);
    }

    public abstract void initData(Bundle savedInstanceState);

    @CallSuper
    public void release() {
    }

    @Override
    public void onDestroy() {
        // Any exception from release is printed and swallowed, so super.onDestroy still runs.
        try {
            release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
