/*
 * Builds the store tab fragment for a URL. It initializes the hybrid kit with the application and
 * prepares a SparkContext whose kit params use LayoutPartSetter. It then stores that context in
 * SparkContextTransferStation under its container id and passes the id to a new StoreTabPage
 * through its arguments. onDestroy releases the stored context by that id.
 */
package com.bytedance.picovr.toplayer.main.tabs.store;

import android.app.Application;
import android.net.Uri;
import android.os.Bundle;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.fragment.app.Fragment;

import com.bytedance.hybrid.spark.SparkContext;
import com.bytedance.hybrid.spark.SparkContextTransferStation;
import com.bytedance.lynx.hybrid.HybridKit;
import com.bytedance.lynx.hybrid.LynxKitInitParams;
import com.bytedance.mpaas.app.LaunchApplication;

@StabilityInferred(parameters = 0)
public final class StoreTabFactory {
    public static final StoreTabFactory INSTANCE = new StoreTabFactory();
    /**
     * Holds the container id from the most recent create call. It stays empty until create runs,
     * which lets onDestroy skip the release when nothing was stored.
     */
    private static String sparkContextId = "";

    private StoreTabFactory() {
    }

    public final Fragment create(String url) {
        Bundle arguments = new Bundle();
        SparkContext sparkContext = new SparkContext().withUrl(url);
        HybridKit.Companion companion = HybridKit.Companion;
        Application application = LaunchApplication.sApplication;
        companion.init(application);
        // Only the last argument, the parsed URL, is given; the other five are null.
        LynxKitInitParams params = new LynxKitInitParams(null, null, null, null, null, Uri.parse(url));
        params.setCustomInit(LayoutPartSetter.INSTANCE);
        sparkContext.setHybridParams(params);
        sparkContextId = sparkContext.getContainerId();
        SparkContextTransferStation.INSTANCE.saveSparkContext(sparkContext);
        // StoreTabPage copies these arguments to the StoreFragment it creates, so the container id
        // reaches that fragment.
        arguments.putString("SparkContextContainerId", sparkContextId);
        Fragment storeFragment = new StoreTabPage();
        storeFragment.setArguments(arguments);
        return storeFragment;
    }

    public final void onDestroy() {
        // Releases only the id saved by the latest create call.
        if (sparkContextId.length() > 0) {
            SparkContextTransferStation.INSTANCE.releaseSparkContext(sparkContextId);
        }
    }
}
