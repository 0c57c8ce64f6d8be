/*
 * Opens one of two help pages, chosen by the device language tag, through the router's web view
 * route. Only when the host is the casting fragment does it also flag that fragment and stamp the
 * help page's entry time on the tracker.
 */
package app.mirror.ui;

import android.os.SystemClock;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.bytedance.router.SmartRouter;
import com.quasavex.assistantphone.connect.features.mirrorcasting.fragment.MirrorCastingFragment;

import app.mirror.tracking.AncillaryServiceTracker;
import app.network.util.LocaleUtils;

/**
 * Opens the help page in the web screen; the casting page reports its exit when it resumes.
 */
public final class HelpClickListener implements View.OnClickListener {
    public final Fragment fragment;

    public HelpClickListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Any tag starting with "zh", such as zh-CN or zh-TW, gets the zh-hans page; every other
        // tag gets the English one.
        String url = LocaleUtils.getLanguageTag().startsWith("zh")
                ? "https://help-cdn.example/help/mobile_app_help_zh-hans.html"
                : "https://help-cdn.example/help/mobile_app_help_en.html";
        SmartRouter.buildRoute(fragment.requireContext(), "//webview").withParam("url", url).withParam("from", "mirror_casting").open();
        if (fragment instanceof MirrorCastingFragment) {
            ((MirrorCastingFragment) fragment).setHelpPageOpened(true);
            AncillaryServiceTracker.helpPageEnterTime = SystemClock.uptimeMillis();
        }
    }
}
