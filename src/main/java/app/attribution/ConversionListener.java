package app.attribution;

import com.appsflyer.AppsFlyerConversionListener;

import java.util.Map;

import u.x.c.Intrinsics;

/**
 * Each callback hands its payload to Intrinsics.m. None keeps state or affects attribution.
 */
public final class ConversionListener implements AppsFlyerConversionListener {

    @Override
    public void onConversionDataSuccess(Map<String, Object> conversionData) {
        Intrinsics.m("onConversionDataSuccess：", conversionData);
    }

    @Override
    public void onConversionDataFail(String s) {
        Intrinsics.m("onConversionDataFail", s);
    }

    @Override
    public void onAppOpenAttribution(Map<String, String> attributionData) {
        Intrinsics.m("onAppOpenAttribution: ", attributionData);
    }

    @Override
    public void onAttributionFailure(String s) {
        Intrinsics.m("onAttributionFailure ", s);
    }


}
