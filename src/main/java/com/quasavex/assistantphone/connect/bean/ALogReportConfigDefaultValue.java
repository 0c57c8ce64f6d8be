/*
 * Supplies the default ALogReportConfigItem to the settings framework by parsing an embedded JSON
 * literal with Gson, building a new object on each create() call.
 */
package com.quasavex.assistantphone.connect.bean;

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import kotlin.jvm.internal.Intrinsics;

public final class ALogReportConfigDefaultValue implements
		IDefaultValueProvider<ALogReportConfigItem> {
	@Override
	public ALogReportConfigItem create() {
		// Defaults are enabled 0, logReportMinInterval 3600 and logLookbackTime 86400; the literal
		// is trimmed of its surrounding newlines before parsing.
		String jsonString = kotlin.text.StringsKt.trim((CharSequence) ("\n" +
				"{\n" +
				"    \"enabled\": 0,\n" +
				"    \"logReportMinInterval\": 3600,\n" +
				"    \"logLookbackTime\": 86400\n" +
				"}\n" +
				"")).toString();
		Object fromJson = new Gson().fromJson(jsonString, new TypeToken<ALogReportConfigItem>() {}.getType());
		// Throws a NullPointerException if parsing yields null, so create() never returns null.
		Intrinsics.checkNotNullExpressionValue(fromJson, "Gson().fromJson(DEFAULT_…ortConfigItem>() {}.type)");
		return (ALogReportConfigItem) fromJson;
	}
}
