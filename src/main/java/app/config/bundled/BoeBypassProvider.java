/*
 * Supplies a built-in default BypassConfig for the settings framework by parsing an embedded JSON5
 * document with Gson. The document holds two arrays: bypass_boe_host_list, a list of host names,
 * and bypass_boe_path_list, a list of URL paths, some of which contain a '*' segment. Gson maps
 * both arrays onto BypassConfig's fields.
 */
package app.config.bundled;

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider;
import com.google.gson.Gson;

// default config
public final class BoeBypassProvider implements IDefaultValueProvider<BypassConfig> {
    /**
     * Each call builds a new Gson and a new BypassConfig, so callers never share one instance
     * through this method.
     */
    @Override
    public BypassConfig create() {
        // The text contains '#' line comments and surrounding whitespace; Gson's fromJson reads
        // leniently, which accepts such comments, so they are skipped rather than rejected. When
        // editing the lists, keep each entry a quoted string separated by commas, with no comma
        // after the last entry of each array.
        return new Gson().fromJson(BOE_BYPASS_CONFIG, BypassConfig.class);
    }

    // @language=json5
    private static final String BOE_BYPASS_CONFIG = "\n" +
            "        {\n" +
            "            \"bypass_boe_host_list\":[\n" +
            "                # Android Default\n" +
            "                \"boe.i.sdk-host.example\",\n" +
            "                \"frontier.sdk-host.example\",\n" +
            "                \"frontier-boe.parent-internal.example\",\n" +
            "                \"i-boe.sdk-host.example\",\n" +
            "                \"imc.sdk-host.example\",\n" +
            "                \"imc-boe.parent-internal.example\",\n" +
            "                \"fit-boe.parent-internal.example\",\n" +
            "                #i18n\n" +
            "                \"us-api.passport.vendor.example\",\n" +
            "                \"user-vendor-openapi-boei18n.parent-internal.example\",\n" +
            "                \"user-vendor-boei18n.parent-internal.example\",\n" +
            "                \"user-us.vendor.example\",\n" +
            "                \"vendor-client-us-boe.parent-internal.example\",\n" +
            "                \"pdev-api-boei18n.parent-internal.example\",\n" +
            "                \"bapi-mock.parent-dev.example\",\n" +
            "                \"vendor-appstore-boei18n.parent-internal.example\",\n" +
            "                \"p16-vendor-va.img-cdn.example\",\n" +
            "                \"fit-boei18n.parent-internal.example\",\n" +
            "                # --------------------------------------------------\n" +
            "                #i18n\n" +
            "                \"tus-api.passport.vendor.example\",\n" +
            "                \"tus-oauth.vendor.example\",\n" +
            "                \"tus-passport.vendor.example\",\n" +
            "                \"vendorxr-community-boe.parent-intl.example\",\n" +
            "                \"vendor-assistant-boei18n.parent-internal.example\"\n" +
            "            ],\n" +
            "            \"bypass_boe_path_list\":[\n" +
            "                # Android Default\n" +
            "                \"/monitor/appmonitor/*/settings\",\n" +
            "                \"/monitor/collect/*\",\n" +
            "                # --------------------------------------------------\n" +
            "                # iOS Default\n" +
            "                \"/service/2/log/\",\n" +
            "                \"/ws/v2/\"\n" +
            "            ]\n" +
            "        }\n" +
            "    ";
}
