/*
 * Builds the default list of AioConfigItem entries for the settings framework by parsing a JSON
 * array literal with Gson, producing a new list on each create() call. Each entry pairs a feature
 * key with a need_bind_device flag, and one entry also carries a map of per-environment URLs.
 */
package com.quasavex.assistantphone.connect.bean;

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class AioConfigDefaultValue implements IDefaultValueProvider<List<? extends AioConfigItem>> {
	@Override
	public List<AioConfigItem> create() {
		// The array has eight entries, and need_bind_device is 1 for all of them except
		// device_screencast and app_manager, which are 0. Only app_manager has urls, keyed boe,
		// ppe and release. Each URL is a deep link whose surl query parameter holds a
		// percent-encoded address, followed by display flags. A new entry needs at least a key and
		// a need_bind_device value to match the others.
		String jsonString = kotlin.text.StringsKt.trim((CharSequence) ("\n" +
				"[\n" +
				"    {\n" +
				"        \"key\":\"device_media_records\",\n" +
				"        \"need_bind_device\": 1\n" +
				"    },\n" +
				"    {\n" +
				"        \"key\":\"device_mrc\",\n" +
				"        \"need_bind_device\": 1\n" +
				"    },\n" +
				"    {\n" +
				"        \"key\":\"device_screencast\",\n" +
				"        \"need_bind_device\": 0\n" +
				"    },\n" +
				"    {\n" +
				"        \"key\":\"app_manager\",\n" +
				"        \"urls\": {\n" +
				"            \"boe\":\"app8641://lynxview_page?surl=https%3A%2F%2Fboe.assets.example%2Fobj%2Fhybrid-internal%2Fapp%2Fhybrid%2Flynx%2Fstore%2Fpages%2Fapplication-management%2Ftemplate.js&hide_nav_bar=1&trans_status_bar=1&use_forest=1\",\n" +
				"            \"ppe\":\"app8641://lynxview_page?surl=https%3A%2F%2Fppe.assets.example%2Fobj%2Fhybrid-internal%2Fapp%2Fhybrid%2Flynx%2Fstore%2Fpages%2Fapplication-management%2Ftemplate.js&hide_nav_bar=1&trans_status_bar=1&use_forest=1\",\n" +
				"            \"release\":\"app8641://lynxview_page?surl=https%3A%2F%2Frelease.assets.example%2Fobj%2Fhybrid-source%2Fapp%2Fhybrid%2Flynx%2Fstore%2Fpages%2Fapplication-management%2Ftemplate.js&hide_nav_bar=1&trans_status_bar=1&use_forest=1\"\n" +
				"        },\n" +
				"        \"need_bind_device\": 0\n" +
				"    },\n" +
				"    {\n" +
				"        \"key\":\"device_send_link\",\n" +
				"        \"need_bind_device\": 1\n" +
				"    },\n" +
				"    {\n" +
				"        \"key\":\"device_set_wifi\",\n" +
				"        \"need_bind_device\": 1\n" +
				"    },\n" +
				"    {\n" +
				"        \"key\":\"phone_notification\",\n" +
				"        \"need_bind_device\": 1\n" +
				"    },\n" +
				"    {\n" +
				"        \"key\":\"device_record\",\n" +
				"        \"need_bind_device\": 1\n" +
				"    }\n" +
				"]\n" +
				"    ")).toString();
		// The wildcard TypeToken tells Gson to create AioConfigItem elements inside a list,
		// although the result is typed only as Object here.
		Object fromJson = new Gson().fromJson(jsonString, new TypeToken<List<? extends AioConfigItem>>() {}.getType());
		Intrinsics.checkNotNullExpressionValue(fromJson, "Gson().fromJson(DEFAULT_…ioConfigItem>>() {}.type)");
		// Unchecked cast from the parsed list to List<AioConfigItem>, which matches the narrowed
		// return type of create().
		return (List<AioConfigItem>) fromJson;
	}
}
