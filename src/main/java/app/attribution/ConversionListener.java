/*
 * Receives AppsFlyer conversion results and app-open attribution results on both the success and
 * failure paths. The class holds no fields.
 */
package app.attribution;

import com.appsflyer.AppsFlyerConversionListener;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

/**
 * Each callback hands its payload to Intrinsics.stringPlus. None keeps state or affects attribution.
 */
public final class ConversionListener implements AppsFlyerConversionListener {

    @Override
    public void onConversionDataSuccess(Map<String, Object> conversionData) {
        // stringPlus joins the label with the map's string form, and the returned string is
        // dropped, so no entry of the map is ever read by key.
        Intrinsics.stringPlus("onConversionDataSuccess：", conversionData);
    }

    @Override
    public void onConversionDataFail(String s) {
        Intrinsics.stringPlus("onConversionDataFail", s);
    }

    @Override
    public void onAppOpenAttribution(Map<String, String> attributionData) {
        Intrinsics.stringPlus("onAppOpenAttribution: ", attributionData);
    }

    @Override
    public void onAttributionFailure(String s) {
        Intrinsics.stringPlus("onAttributionFailure ", s);
    }


}
