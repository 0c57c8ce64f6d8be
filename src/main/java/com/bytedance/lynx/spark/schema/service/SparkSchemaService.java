/*
 * Builds typed schema-parameter objects (general, XR, page, popup and card) from a URL string,
 * extra query values and an optional Bundle. Each create method follows the same steps: check
 * arguments, parse the URL without throwing, build a query map, record it under the container id,
 * run one or two parsers over a new param object, set the engine type from the URI host, then call
 * adjustValues. queryParsedParams hands the same container id to SparkUriParser, so it can read
 * back what a create call recorded. All state lives in SparkUriParser, not in this class.
 */
package com.bytedance.lynx.spark.schema.service;

import android.net.Uri;
import android.os.Bundle;

import com.bytedance.lynx.hybrid.base.HybridKitType;
import com.bytedance.lynx.spark.schema.model.SparkCardSchemaParam;
import com.bytedance.lynx.spark.schema.model.SparkCardSchemaParamParser;
import com.bytedance.lynx.spark.schema.model.SparkPageSchemaParam;
import com.bytedance.lynx.spark.schema.model.SparkPageSchemaParamParser;
import com.bytedance.lynx.spark.schema.model.SparkPopupSchemaParam;
import com.bytedance.lynx.spark.schema.model.SparkPopupSchemaParamParser;
import com.bytedance.lynx.spark.schema.model.SparkSchemaParam;
import com.bytedance.lynx.spark.schema.model.SparkSchemaParamParser;
import com.bytedance.lynx.spark.schema.model.SparkXrSchemaParam;
import com.bytedance.lynx.spark.schema.model.SparkXrSchemaParamParser;
import com.bytedance.lynx.spark.schema.parser.LegacyPageSchemaParser;
import com.bytedance.lynx.spark.schema.parser.LegacyPopupSchemaParser;
import com.bytedance.lynx.spark.schema.parser.SparkUriParser;
import com.bytedance.lynx.spark.schema.util.UriExtKt;

import java.util.Map;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Stateless singleton; callers use INSTANCE, since the private constructor blocks other instances.
 */
public final class SparkSchemaService implements ISparkSchemaService {
    public static final SparkSchemaService INSTANCE = new SparkSchemaService();

    private SparkSchemaService() {
    }

    /**
     * Both url and containerId must be non-null; the Kotlin checks throw before any parsing, so
     * safeToUri never gets a null from here. The map and bundle are passed on to parseQueryMap
     * unchecked.
     */
    @Override // com.bytedance.lynx.spark.schema.service.ISparkSchemaService
    public SparkSchemaParam createSchemaParamWithURLString(String url, Map<String, String> map, Bundle bundle, String containerId) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(containerId, "containerId");
        // A malformed url does not throw here: safeToUri turns any parse exception into Uri.EMPTY.
        // Uri.EMPTY has no host, so such a url ends up with engine type UNKNOWN.
        Uri uri = UriExtKt.safeToUri(url);
        Map<String, String> queries = SparkUriParser.parseQueryMap(uri, map, bundle);
        SparkSchemaParam sparkSchemaParam = new SparkSchemaParam();
        // Runs before the fields are parsed, so the recorded queries are the raw map from
        // parseQueryMap, not values changed by the parsers or by adjustValues.
        SparkUriParser.saveUriAndQueries(containerId, queries);
        SparkSchemaParamParser.parse(sparkSchemaParam, queries, uri);
        SparkUriParser sparkUriParser = SparkUriParser.INSTANCE;
        String host = uri.getHost();
        // Case-sensitive host match, and "webview" is tested first: host "a.webview.b" gives WEB,
        // "lynxview" gives LYNX, and "webview_lynxview" gives WEB because it holds both. A null
        // host or "LynxView" gives UNKNOWN.
        sparkSchemaParam.setEngineType((host == null || !StringsKt.contains(host, "webview", false)) ? (host == null || !StringsKt.contains(host, "lynxview", false)) ? HybridKitType.UNKNOWN : HybridKitType.LYNX : HybridKitType.WEB);
        // Called last, after the parsers and the engine type have all set their fields, so it sees
        // the final values.
        sparkSchemaParam.adjustValues();
        return sparkSchemaParam;
    }

    /**
     * Same steps as createSchemaParamWithURLString, except that the XR parser fills a
     * SparkXrSchemaParam.
     */
    @Override // com.bytedance.lynx.spark.schema.service.ISparkSchemaService
    public SparkXrSchemaParam createXrSchemaParamWithURLString(String url, Map<String, String> map, Bundle bundle, String containerId) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(containerId, "containerId");
        Uri uri = UriExtKt.safeToUri(url);
        Map<String, String> queries = SparkUriParser.parseQueryMap(uri, map, bundle);
        SparkXrSchemaParam sparkXrSchemaParam = new SparkXrSchemaParam();
        SparkUriParser.saveUriAndQueries(containerId, queries);
        SparkXrSchemaParamParser.parse(sparkXrSchemaParam, queries, uri);
        SparkUriParser sparkUriParser = SparkUriParser.INSTANCE;
        String host = uri.getHost();
        sparkXrSchemaParam.setEngineType((host == null || !StringsKt.contains(host, "webview", false)) ? (host == null || !StringsKt.contains(host, "lynxview", false)) ? HybridKitType.UNKNOWN : HybridKitType.LYNX : HybridKitType.WEB);
        sparkXrSchemaParam.adjustValues();
        return sparkXrSchemaParam;
    }

    /**
     * Page params go through two parsers on the same object and query map: the legacy page parser
     * first, then SparkPageSchemaParamParser. Note that the legacy parser takes its arguments as
     * (uri, queries, param), unlike the others.
     */
    @Override // com.bytedance.lynx.spark.schema.service.ISparkSchemaService
    public SparkPageSchemaParam createPageSchemaParamWithURLString(String url, Map<String, String> map, Bundle bundle, String containerId) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(containerId, "containerId");
        Uri uri = UriExtKt.safeToUri(url);
        Map<String, String> queries = SparkUriParser.parseQueryMap(uri, map, bundle);
        SparkPageSchemaParam sparkPageSchemaParam = new SparkPageSchemaParam();
        SparkUriParser.saveUriAndQueries(containerId, queries);
        // Must stay before the newer parser; moving it after would change which parser's writes to
        // a shared field remain.
        LegacyPageSchemaParser.parse(uri, queries, sparkPageSchemaParam);
        SparkPageSchemaParamParser.parse(sparkPageSchemaParam, queries, uri);
        SparkUriParser sparkUriParser = SparkUriParser.INSTANCE;
        String host = uri.getHost();
        sparkPageSchemaParam.setEngineType((host == null || !StringsKt.contains(host, "webview", false)) ? (host == null || !StringsKt.contains(host, "lynxview", false)) ? HybridKitType.UNKNOWN : HybridKitType.LYNX : HybridKitType.WEB);
        sparkPageSchemaParam.adjustValues();
        return sparkPageSchemaParam;
    }

    /**
     * Like the page path, with two parsers run in turn: LegacyPopupSchemaParser first, then
     * SparkPopupSchemaParamParser.
     */
    @Override // com.bytedance.lynx.spark.schema.service.ISparkSchemaService
    public SparkPopupSchemaParam createPopupSchemaParamWithURLString(String url, Map<String, String> map, Bundle bundle, String containerId) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(containerId, "containerId");
        Uri uri = UriExtKt.safeToUri(url);
        Map<String, String> queries = SparkUriParser.parseQueryMap(uri, map, bundle);
        SparkPopupSchemaParam sparkPopupSchemaParam = new SparkPopupSchemaParam();
        SparkUriParser.saveUriAndQueries(containerId, queries);
        LegacyPopupSchemaParser.parse(sparkPopupSchemaParam, queries, uri);
        SparkPopupSchemaParamParser.parse(sparkPopupSchemaParam, queries, uri);
        SparkUriParser sparkUriParser = SparkUriParser.INSTANCE;
        String host = uri.getHost();
        sparkPopupSchemaParam.setEngineType((host == null || !StringsKt.contains(host, "webview", false)) ? (host == null || !StringsKt.contains(host, "lynxview", false)) ? HybridKitType.UNKNOWN : HybridKitType.LYNX : HybridKitType.WEB);
        sparkPopupSchemaParam.adjustValues();
        return sparkPopupSchemaParam;
    }

    /**
     * Card params use only SparkCardSchemaParamParser, with no legacy step, and then the shared
     * engine-type and adjustValues steps.
     */
    @Override // com.bytedance.lynx.spark.schema.service.ISparkSchemaService
    public SparkCardSchemaParam createCardSchemaParamWithURLString(String url, Map<String, String> map, Bundle bundle, String containerId) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(containerId, "containerId");
        Uri uri = UriExtKt.safeToUri(url);
        Map<String, String> queries = SparkUriParser.parseQueryMap(uri, map, bundle);
        SparkCardSchemaParam sparkCardSchemaParam = new SparkCardSchemaParam();
        SparkUriParser.saveUriAndQueries(containerId, queries);
        SparkCardSchemaParamParser.parse(sparkCardSchemaParam, queries, uri);
        SparkUriParser sparkUriParser = SparkUriParser.INSTANCE;
        String host = uri.getHost();
        sparkCardSchemaParam.setEngineType((host == null || !StringsKt.contains(host, "webview", false)) ? (host == null || !StringsKt.contains(host, "lynxview", false)) ? HybridKitType.UNKNOWN : HybridKitType.LYNX : HybridKitType.WEB);
        sparkCardSchemaParam.adjustValues();
        return sparkCardSchemaParam;
    }

    /**
     * Only rejects a null param; it reads and changes nothing else.
     */
    @Override // com.bytedance.lynx.spark.schema.service.ISparkSchemaService
    public void forceSyncValuesIfNeededWithSchemaParam(SparkSchemaParam sparkSchemaParam) {
        Intrinsics.checkParameterIsNotNull(sparkSchemaParam, "schemaParam");
    }

    /**
     * Reads, through SparkUriParser, what the create methods recorded under this containerId. An
     * id that was never used is passed through as is; what comes back then depends on
     * SparkUriParser.
     */
    @Override // com.bytedance.lynx.spark.schema.service.ISparkSchemaService
    public Map<String, String> queryParsedParams(String containerId) {
        Intrinsics.checkParameterIsNotNull(containerId, "containerId");
        return SparkUriParser.queryParsedParams(containerId);
    }
}
