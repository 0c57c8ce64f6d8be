/*
 * Handles the outcome of a permission request for picking or capturing media. On grant, it
 * registers a result launcher under a key built from the choice, using the contract that builds
 * the intent and a LauncherResultCallback that reports to callback. It then launches with that
 * same choice. On denial, it shows a toast and reports a Pair of null Uri and "permission denied".
 */
package com.quasavex.assistant.hybrid.core.dalnelio.uitl;

import android.content.ActivityNotFoundException;
import android.net.Uri;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistry;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.mpaas.share.R;

import org.jetbrains.annotations.NotNull;

import app.permission.PermissionHelper;
import app.media.helpers.LauncherHolder;
import app.media.helpers.LauncherResultCallback;
import app.media.helpers.MediaChoice;
import app.sport.util.SportUtils;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MediaChooser$chooseMedia$1 implements PermissionHelper.PermissionCallback {

    @NotNull
    public final MediaChoice options;

    public final String[] mimeTypes;

    public final ComponentActivity activity;

    public final Function1<Pair<? extends Uri, String>, Unit> callback;

    public MediaChooser$chooseMedia$1(final ComponentActivity componentActivity,
                               MediaChoice mediaChoice,
                               String[] strings,
                               Function1<? super Pair<? extends Uri, String>, Unit> callback) {

        super();
        this.activity = componentActivity;
        this.options = mediaChoice;
        this.mimeTypes = strings;
        // This unchecked cast only narrows the generic type, so nothing is checked at run time.
        this.callback = (Function1<Pair<? extends Uri, String>, Unit>) (Function1) callback;
    }

    @Override
    public void onGranted() {
        // The launcher does not exist yet when the result callback is built. So the callback gets
        // this holder, and the launcher is stored in it right after registering.
        final LauncherHolder launcherHolder = new LauncherHolder();
        final ActivityResultRegistry registry =
                this.activity.getActivityResultRegistry();
        // The key depends on the choice's toString, so choices that print alike share one key.
        final String key = "MediaChooser_" + this.options;

        final ActivityResultLauncher launcher =
                registry.register(key,
                        new MediaChooser$chooseMedia$1$onGranted$1(this.mimeTypes, this.activity, this.options),
                        new LauncherResultCallback(launcherHolder, this.callback));
        launcherHolder.launcher = launcher;

        if (launcher != null) {
            try {
                launcher.launch(this.options);
            } catch (ActivityNotFoundException ext) {
                Logger.e("MediaChooser", "onGranted: " + ext.getMessage());
                launcher.unregister();
                this.callback.invoke(new Pair(null, "activity not found"));
            }
        }

    }

    @Override
    public void onDenied() {
        SportUtils.showToastResource(this.activity, R.string.permission_must_agree_all);
        final Function1<Pair<? extends Uri, String>, Unit> call = this.callback;
        Pair pair_url_errMsg = new Pair(null, "permission denied");
        call.invoke(pair_url_errMsg);
    }
}
