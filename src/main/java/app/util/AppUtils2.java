/*
 * Static helpers with no fields and no shared state. They cover string building, logging through
 * several logger facades, small float, double and int formulas, hash mixing, Compose composer
 * group and node bookkeeping, vector path building, and filling maps, sets, bundles and JSON.
 * Methods that take a StringBuilder append to the caller's builder in place, so its contents
 * persist and grow across calls. The Compose helpers only open or close groups and nodes, so each
 * must be balanced by the caller's own start and end calls in matching order. The only internal
 * dependency is buildJsonPair, which rethrows through sneakyThrow.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.HandlerThread;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.SkippableUpdater;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.platform.InspectorInfo;
import androidx.compose.ui.platform.ValueElementSequence;
import androidx.compose.ui.platform.ViewConfiguration;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.LayoutDirection;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.byted.cast.common.CastLogger;
import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.common.model.PushCommonConfiguration;
import com.bytedance.common.support.PushCommonSupport;
import com.bytedance.forest.model.ForestNetAPI;
import com.bytedance.ies.xbridge.DalneLioMethod;
import com.bytedance.ies.xbridge.DalneLioPlatformType;
import com.bytedance.ies.xbridge.XReadableMap;
import com.bytedance.lego.init.model.InitTaskInfo;
import com.bytedance.pia.core.api.bridge.PiaMethod;
import com.bytedance.pia.core.api.utils.IConsumer;
import com.ss.bytertc.engine.utils.LogUtil;
import com.ss.ttvideoengine.TTVideoEngineImpl;
import com.ss.ttvideoengine.log.IVideoEventLogger;
import com.ss.ttvideoengine.utils.TTVideoEngineLog;

import app.core.util.NativeCall;
import app.recorder.AppConfig2;
import app.recorder.AudioLog;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import kotlin.KotlinNothingValueException;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public class AppUtils2 {

  /**
   * Joins a and b before logging. The tag comes last here but first in the two-argument overload,
   * so check the argument order when switching between them.
   */
  public static void logDebug(String a, String b, String tag) {
    LogUtil.d(tag, a + b);
  }

  public static void logDebug(String tag, String msg) {
    LogUtil.d(tag, msg);
  }

  /**
   * Appends onto whatever sb already holds, so earlier text stays as a prefix. For example, an
   * empty builder with class x.Foo, separator "#" and method run yields "x.Foo#run".
   */
  public static String describeMethod(Class clazz, StringBuilder sb, String sep, Method method) {
    sb.append(clazz.getName());
    sb.append(sep);
    sb.append(method.getName());
    return sb.toString();
  }

  /**
   * Solves a0 * a1 + scale * x = target for x. For example, a0=2, a1=3, target=10 and scale=2 give
   * (10 - 6) / 2 = 2. A zero scale gives infinity or NaN under float rules rather than throwing.
   */
  public static float linearSolve(float a0, float a1, float target, float scale) {
    return (target - a0 * a1) / scale;
  }

  /**
   * Each tag is the parameter name reported when its paired value is null. The checks run a, b, c
   * in order, so the first null one throws and the later ones are not checked.
   */
  public static void requireNonNullPairs(String a, String tagA, String b, String tagB, String c,
      String tagC) {
    Intrinsics.checkNotNullParameter(a, tagA);
    Intrinsics.checkNotNullParameter(b, tagB);
    Intrinsics.checkNotNullParameter(c, tagC);
  }

  /**
   * A null message is appended as the text "null", as StringBuilder.append does for a null String.
   */
  public static String appendExceptionMessage(Exception e, StringBuilder sb) {
    sb.append(e.getMessage());
    return sb.toString();
  }

  public static StringBuilder concatFive(String a, String b, String c, String d, String e) {
    return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
  }

  public static void appendIntCharString(StringBuilder sb, int i, char ch, String s) {
    sb.append(i);
    sb.append(ch);
    sb.append(s);
  }

  public static String concatStringInt(String s, int i) {
    return s + i;
  }

  public static StringBuilder concatStringBoolString(String s1, boolean b, String s2) {
    return new StringBuilder().append(s1).append(b).append(s2);
  }

  /**
   * The int stays appended to the caller's builder after logging. The full builder contents are
   * logged at error level.
   */
  public static void logAppendedInt(StringBuilder sb, int i, String tag) {
    sb.append(i);
    AudioLog.e(tag, sb.toString());
  }

  public static String concatStringIntChar(String s, int i, char ch) {
    return s + i + ch;
  }

  public static ArrayList addPairToLists(ArrayList l0, String k0, ArrayList l1, String k1) {
    ArrayList result = new ArrayList();
    l0.add(k0);
    l1.add(k1);
    return result;
  }

  public static void logVideoInfoAppended(StringBuilder sb, int i, String tag) {
    sb.append(i);
    TTVideoEngineLog.i(tag, sb.toString());
  }

  public static String concatStringIntString(String s1, int i, String s2) {
    return s1 + i + s2;
  }

  /**
   * Stores value under key, replacing any earlier entry for that key, and returns a new empty
   * list.
   */
  public static ArrayList putInitTask(Map map, String key, InitTaskInfo value) {
    map.put(key, value);
    return new ArrayList();
  }

  public static void appendMixedFive(StringBuilder sb, int a, String s1, int b, String s2) {
    sb.append(a);
    sb.append(s1);
    sb.append(b);
    sb.append(s2);
  }

  public static String concatStringIntStringInt(String s1, int a, String s2, int b) {
    return s1 + a + s2 + b;
  }

  /**
   * Returns a mutable HashMap, so callers may add more entries afterward.
   */
  public static HashMap singletonMap(String key, String value) {
    HashMap map = new HashMap();
    map.put(key, value);
    return map;
  }

  public static void appendStringCharString(StringBuilder sb, String s, char ch, String s2) {
    sb.append(s);
    sb.append(ch);
    sb.append(s2);
  }

  public static String concatMixedFive(String s1, int a, String s2, int b, String s3) {
    return s1 + a + s2 + b + s3;
  }

  /**
   * If k0 equals k1, the second put wins and the map holds one entry mapped to v1.
   */
  public static HashMap pairMap(String k0, String v0, String k1, String v1) {
    HashMap map = new HashMap();
    map.put(k0, v0);
    map.put(k1, v1);
    return map;
  }

  /**
   * Mixes a Color hash into a running hash as (hash + a) * b, with int overflow wrapping silently.
   * For example, hash 5, a=7 and b=31 give 372.
   */
  public static int hashColor(long color, int a, int b) {
    return (Color.hashCode_impl(color) + a) * b;
  }

  public static String concatStringLong(String s, long l) {
    return s + l;
  }

  /**
   * Adds a relative smooth cubic whose first control point is the reflection of the previous
   * control point. It then closes the subpath and returns the builder's accumulated node list.
   */
  public static List buildReflectiveCurvePath(PathBuilder pb, float x1, float y1, float x1p, float y1p) {
    pb.reflectiveCurveToRelative(x1, y1, x1p, y1p);
    pb.close();
    return pb.getNodes();
  }

  public static void appendStringLongString(StringBuilder sb, String s, long l, String s2) {
    sb.append(s);
    sb.append(l);
    sb.append(s2);
  }

  /**
   * Shifts a by -b, scales by c, then offsets by d. For example, a=5, b=1, c=2, d=3 gives (5 - 1)
   * * 2 + 3 = 11.
   */
  public static float scaleOffset(float a, float b, float c, float d) {
    return (a - b) * c + d;
  }

  /**
   * Both points are absolute. close() then draws back to the start of the current subpath.
   */
  public static List buildTwoLinePath(PathBuilder pb, float x, float y, float x2, float y2) {
    pb.lineTo(x, y);
    pb.lineTo(x2, y2);
    pb.close();
    return pb.getNodes();
  }

  public static void logBuilderDebug(StringBuilder sb, String s, String tag) {
    sb.append(s);
    Logger.d(tag, sb.toString());
  }

  public static String concatStringLongString(String s1, long l, String s2) {
    return s1 + l + s2;
  }

  /**
   * Each offset is taken from the current point. Starting at (0,0), offsets (1,0) then (0,1) end
   * at (1,1) before close draws back to (0,0).
   */
  public static List buildTwoRelativeLinePath(PathBuilder pb, float x, float y, float x2, float y2) {
    pb.lineToRelative(x, y);
    pb.lineToRelative(x2, y2);
    pb.close();
    return pb.getNodes();
  }

  public static void logCommonDebug(StringBuilder sb, String s, String tag) {
    sb.append(s);
    com.bytedance.common.utility.Logger.d(tag, sb.toString());
  }

  public static String concatUri(String s, Uri uri) {
    return s + uri;
  }

  /**
   * composeRuntimeError throws, so the return is reached only if it does not. The return type lets
   * callers write `throw composeError(msg)`.
   */
  public static KotlinNothingValueException composeError(String msg) {
    ComposerKt.composeRuntimeError(msg.toString());
    return new KotlinNothingValueException();
  }

  public static void logViaHelper(StringBuilder sb, String s, String tag) {
    sb.append(s);
    NativeCall.log(tag, sb.toString());
  }

  public static String concatFragment(String s1, Fragment f, String s2) {
    return s1 + f + s2;
  }

  public static void logVideoBuilder(StringBuilder sb, String s, String tag) {
    sb.append(s);
    TTVideoEngineLog.i(tag, sb.toString());
  }

  /**
   * Class.toString adds a "class " or "interface " prefix, so String.class gives "class
   * java.lang.String".
   */
  public static String concatClass(String s, Class clazz) {
    return s + clazz;
  }

  public static void appendThree(StringBuilder sb, String s1, String s2, String s3) {
    sb.append(s1);
    sb.append(s2);
    sb.append(s3);
  }

  /**
   * A null object is concatenated as "null".
   */
  public static String concatObject(String s, Object o) {
    return s + o;
  }

  public static void appendFour(StringBuilder sb, String s, String s2, String s3, String s4) {
    sb.append(s);
    sb.append(s2);
    sb.append(s3);
    sb.append(s4);
  }

  public static String concatTwo(String s1, String s2) {
    return s1 + s2;
  }

  /**
   * HashSet ignores duplicates, so passing the same string twice adds it once.
   */
  public static void addFourToSet(HashSet set, String a, String b, String c, String d) {
    set.add(a);
    set.add(b);
    set.add(c);
    set.add(d);
  }

  /**
   * stringPlus turns a null part into "null". The joined string is the directory type passed to
   * Environment, and the returned path is null-checked with tag as the label.
   */
  public static String externalStoragePath(String prefix, String dirName, String tag) {
    File dir = Environment.getExternalStoragePublicDirectory(Intrinsics.stringPlus(prefix, dirName));
    String path = dir.getPath();
    Intrinsics.checkNotNullExpressionValue(path, tag);
    return path;
  }

  public static void addToTwoSets(HashSet s1, String a, String b, HashSet s2, String c) {
    s1.add(a);
    s1.add(b);
    s2.add(c);
  }

  public static String concatThree(String s1, String s2, String s3) {
    return s1 + s2 + s3;
  }

  public static void addOneAndTwoToSets(HashSet s1, String a, HashSet s2, String b, String c) {
    s1.add(a);
    s2.add(b);
    s2.add(c);
  }

  public static String concatFour(String s1, String s2, String s3, String s4) {
    return s1 + s2 + s3 + s4;
  }

  /**
   * String.valueOf turns null into "null", so lengthPlus(null, 1) is 4 + 1 = 5 rather than
   * throwing.
   */
  public static int lengthPlus(String s, int delta) {
    return String.valueOf(s).length() + delta;
  }

  public static String concatFiveStrings(String s1, String s2, String s3, String s4, String s5) {
    return s1 + s2 + s3 + s4 + s5;
  }

  public static boolean fileExists(String path) {
    File f = new File(path);
    return f.exists();
  }

  /**
   * Divides instead of multiplying. For example, a=11, b=1, c=2, d=3 gives (11 - 1) / 2 + 3 = 8.
   */
  public static float scaleDivide(float a, float b, float c, float d) {
    return (a - b) / c + d;
  }

  /**
   * Only the haystack is lower-cased, and it uses the default locale. The needle must already be
   * lower-case to match case-insensitively. Locale rules apply too, for example the Turkish
   * dotless i.
   */
  public static boolean containsIgnoreCase(String haystack, String needle) {
    return haystack.toLowerCase(Locale.getDefault()).contains(needle);
  }

  public static String concatStringBool(String s, boolean b) {
    return s + b;
  }

  /**
   * defaultVal is handed straight to AppConfig2.getBoolean. The config object comes from its
   * singleton on every call.
   */
  public static boolean readBoolSetting(String key, boolean defaultVal) {
    return AppConfig2.getInstance().getBoolean(key, defaultVal);
  }

  /**
   * Float text follows Float.toString, so 2f appends "2.0" and 1.5f appends "1.5".
   */
  public static String appendFloatChar(StringBuilder sb, float f, char ch) {
    sb.append(f);
    sb.append(ch);
    return sb.toString();
  }

  /**
   * Uses the same (hash + a) * b mixing as hashColor, with wrapping int overflow.
   */
  public static int hashString(String s, int a, int b) {
    return (s.hashCode() + a) * b;
  }

  public static String appendFloatString(StringBuilder sb, float f, String s) {
    sb.append(f);
    sb.append(s);
    return sb.toString();
  }

  /**
   * The substring is built only for the null check and then discarded. Out-of-range start or end
   * throws StringIndexOutOfBoundsException before a + b is returned.
   */
  public static int checkSubstringSum(String s, int start, int end, String tag, int a, int b) {
    Intrinsics.checkNotNullExpressionValue(s.substring(start, end), tag);
    return a + b;
  }

  public static String appendIntChar(StringBuilder sb, int i, char ch) {
    sb.append(i);
    sb.append(ch);
    return sb.toString();
  }

  /**
   * The sum returned does not depend on the appended strings. Both appends happen before the
   * addition.
   */
  public static int appendTwoSum(StringBuilder sb, String s1, String s2, int a, int b) {
    sb.append(s1);
    sb.append(s2);
    return a + b;
  }

  public static String appendIntString(StringBuilder sb, int i, String s) {
    sb.append(i);
    sb.append(s);
    return sb.toString();
  }

  /**
   * Boolean.hashCode is 1231 for true and 1237 for false. With a=0 and c=31, true gives 38161.
   */
  public static int hashBoolean(boolean b, int a, int c) {
    return (Boolean.hashCode(b) + a) * c;
  }

  public static String appendLongChar(StringBuilder sb, long l, char ch) {
    sb.append(l);
    sb.append(ch);
    return sb.toString();
  }

  /**
   * For example, a=π/2, b=2, c=1 gives 1 * 2 + 1 = 3. The angle a is in radians.
   */
  public static double sineScaleOffset(double a, double b, double c) {
    return Math.sin(a) * b + c;
  }

  public static Bundle makeStringBundle(String key, String value) {
    Bundle b = new Bundle();
    b.putString(key, value);
    return b;
  }

  public static String appendLongString(StringBuilder sb, long l, String s) {
    sb.append(l);
    sb.append(s);
    return sb.toString();
  }

  /**
   * Computes (a * b + c) / d. For example, 2, 3, 4, 5 gives 10 / 5 = 2.0.
   */
  public static double linearScaleDivide(double a, double b, double c, double d) {
    return (a * b + c) / d;
  }

  /**
   * Solves a * b + d * x = c for x. For example, a=2, b=3, c=10, d=2 gives 2.0.
   */
  public static double subtractProductDivide(double a, double b, double c, double d) {
    return (c - a * b) / d;
  }

  public static String appendObjectChar(StringBuilder sb, Object o, char ch) {
    sb.append(o);
    sb.append(ch);
    return sb.toString();
  }

  /**
   * Float.hashCode uses the float's bit pattern, so 0.0f and -0.0f hash differently.
   */
  public static int hashFloat(float f, int a, int c) {
    return (Float.hashCode(f) + a) * c;
  }

  /**
   * The thread is started before it is returned, so callers can take its Looper at once. The
   * caller owns quitting it, or the thread keeps running.
   */
  public static HandlerThread startHandlerThread(String name) {
    HandlerThread t = new HandlerThread(name);
    t.start();
    return t;
  }

  /**
   * The cast selects append(Object), which writes "null" for a null string.
   */
  public static String appendNullableStringChar(StringBuilder sb, String s, char ch) {
    sb.append((Object) s);
    sb.append(ch);
    return sb.toString();
  }

  /**
   * JSONObject.put can throw the checked JSONException. The catch hands it to sneakyThrow, so it
   * reaches the caller unwrapped without a throws clause. The `throw` keyword only satisfies the
   * compiler, since sneakyThrow never returns normally.
   */
  public static JSONObject buildJsonPair(String k0, String v0, String k1, String v1) {
    try {
      JSONObject json = new JSONObject();
      json.put(k0, v0);
      json.put(k1, v1);
      return json;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * The button uses the activity as its context and is appended after the group's existing
   * children. It is returned so callers can set an id or listeners.
   */
  public static RadioButton addRadioButton(Activity activity, String text, RadioGroup group) {
    RadioButton btn = new RadioButton(activity);
    btn.setText(text);
    group.addView(btn);
    return btn;
  }

  public static String appendStringCharOnly(StringBuilder sb, String s, char ch) {
    sb.append(s);
    sb.append(ch);
    return sb.toString();
  }

  /**
   * Each value comes just before its key in the parameter list. The values are boxed to Integer
   * when put.
   */
  public static void putFourEntries(int a, HashMap map, String k0, int b, String k1, int c, String k2, int d, String k3) {
    map.put(k0, a);
    map.put(k1, b);
    map.put(k2, c);
    map.put(k3, d);
  }

  /**
   * Writes the measure policy, density, layout direction and view configuration into the current
   * node through the companion's setters, in that order. It then enables reusing on composer5 and
   * wraps composer6 in a SkippableUpdater for the caller to pass on.
   */
  public static SkippableUpdater createUiNodeUpdater(ComposeUiNode.Companion companion, Composer composer,
      MeasurePolicy measurePolicy, Composer composer2, Density density, Composer composer3,
      LayoutDirection layoutDirection, Composer composer4, ViewConfiguration viewConfiguration,
      Composer composer5, Composer composer6) {
    Updater.set_impl_2(composer, measurePolicy, companion.getSetMeasurePolicy());
    Updater.set_impl_2(composer2, density, companion.getSetDensity());
    Updater.set_impl_2(composer3, layoutDirection, companion.getSetLayoutDirection());
    Updater.set_impl_2(composer4, viewConfiguration, companion.getSetViewConfiguration());
    composer5.enableReusing();
    return SkippableUpdater.box_impl(SkippableUpdater.constructor_impl(composer6));
  }

  public static float multiplyAddScale(float a, float b, float c, float d) {
    return (a * b + c) * d;
  }

  /**
   * Runs content with the changed flags, then closes two groups, one node and two more groups. The
   * caller must have opened them as group, group, node, group, group.
   */
  public static void runContentAndEndGroups(int changed, Function2 content, Composer composer) {
    content.invoke(composer, changed);
    composer.endReplaceableGroup();
    composer.endReplaceableGroup();
    composer.endNode();
    composer.endReplaceableGroup();
    composer.endReplaceableGroup();
  }

  /**
   * The color is boxed as Color so rememberUpdatedState can hold it. One replaceable group that
   * the caller opened is then closed.
   */
  public static State rememberColorState(long c, Composer composer, int changed) {
    State result = SnapshotStateKt.rememberUpdatedState(Color.box_impl(c), composer, changed);
    composer.endReplaceableGroup();
    return result;
  }

  public static String appendStringTwoChars(StringBuilder sb, String s, char c1, char c2) {
    sb.append(s);
    sb.append(c1);
    sb.append(c2);
    return sb.toString();
  }

  /**
   * Runs the updater with the skippable updater first. It then opens a replaceable group keyed
   * restartGroup, which a later endReplaceableGroup must close.
   */
  public static void invokeAndStartGroup(int changed, Function3 updater, SkippableUpdater skipper,
      Composer composer, int restartGroup) {
    updater.invoke(skipper, composer, changed);
    composer.startReplaceableGroup(restartGroup);
  }

  public static PathBuilder startPath(float x, float y) {
    PathBuilder pb = new PathBuilder();
    pb.moveTo(x, y);
    return pb;
  }

  public static String appendTwoStrings(StringBuilder sb, String s1, String s2) {
    sb.append(s1);
    sb.append(s2);
    return sb.toString();
  }

  /**
   * Like invokeAndStartGroup but opens two nested groups, restart1 outermost. These need two
   * matching ends.
   */
  public static void invokeAndStartGroups(int changed, Function3 updater, SkippableUpdater skipper,
      Composer composer, int restart1, int restart2) {
    updater.invoke(skipper, composer, changed);
    composer.startReplaceableGroup(restart1);
    composer.startReplaceableGroup(restart2);
  }

  public static PathBuilder makeLinePath(float startX, float startY, float endX, float endY) {
    PathBuilder pb = new PathBuilder();
    pb.moveTo(startX, startY);
    pb.lineTo(endX, endY);
    return pb;
  }

  /**
   * obj must be non-null, because getClass is called on it. The class is appended with its "class
   * " prefix.
   */
  public static String appendWithClass(StringBuilder sb, String s1, String s2, Object obj) {
    sb.append(s1);
    sb.append(s2);
    sb.append(obj.getClass());
    return sb.toString();
  }

  /**
   * Resolves id to a color int before setting it. A missing id throws Resources.NotFoundException.
   */
  public static void setTextColorFromResource(Context context, int id, TextView view) {
    Resources res = context.getResources();
    view.setTextColor(res.getColor(id));
  }

  public static PathBuilder makeRelativeLinePath(float startX, float startY, float deltaX, float deltaY) {
    PathBuilder pb = new PathBuilder();
    pb.moveTo(startX, startY);
    pb.lineToRelative(deltaX, deltaY);
    return pb;
  }

  public static String joinThreeStrings(StringBuilder sb, String s1, String s2, String s3) {
    sb.append(s1);
    sb.append(s2);
    sb.append(s3);
    return sb.toString();
  }

  /**
   * Same closing sequence as runContentAndEndGroups, without running content first.
   */
  public static void endTwoGroupsAndNode(Composer composer) {
    composer.endReplaceableGroup();
    composer.endReplaceableGroup();
    composer.endNode();
    composer.endReplaceableGroup();
    composer.endReplaceableGroup();
  }

  /**
   * Builds a Box measure policy aligned top-start. It then opens a replaceable group that the
   * caller must later close.
   */
  public static MeasurePolicy rememberTopStartBox(Alignment.Companion companion, boolean propagateMinConstraints,
      Composer composer, int changed, int restartGroup) {
    MeasurePolicy result = BoxKt.rememberBoxMeasurePolicy(companion.getTopStart(), propagateMinConstraints, composer, changed);
    composer.startReplaceableGroup(restartGroup);
    return result;
  }

  public static String joinFourStrings(StringBuilder sb, String s1, String s2, String s3, String s4) {
    sb.append(s1);
    sb.append(s2);
    sb.append(s3);
    sb.append(s4);
    return sb.toString();
  }

  /**
   * Closes three groups, one node, then two groups. The matching opens are group, group, node,
   * group, group, group.
   */
  public static void endThreeGroupsAndNode(Composer composer) {
    composer.endReplaceableGroup();
    composer.endReplaceableGroup();
    composer.endReplaceableGroup();
    composer.endNode();
    composer.endReplaceableGroup();
    composer.endReplaceableGroup();
  }

  /**
   * Records dp boxed as Dp under name in seq. It returns the inspector's own property sequence,
   * which may be a different object from seq.
   */
  public static ValueElementSequence setDpProperty(float dp, ValueElementSequence seq, String name, InspectorInfo inspector) {
    seq.set(name, Dp.box_impl(dp));
    return inspector.getProperties();
  }

  public static String appendListChar(StringBuilder sb, List list, char ch) {
    sb.append(list);
    sb.append(ch);
    return sb.toString();
  }

  /**
   * Integer.hashCode(i) is i itself. For example, i=4, a=1, b=31 gives 155.
   */
  public static int hashInt(int i, int a, int b) {
    return (Integer.hashCode(i) + a) * b;
  }

  /**
   * The inspector is null-checked before use, with tag as the reported parameter name.
   */
  public static ValueElementSequence setInspectorName(InspectorInfo inspector, String tag, String name) {
    Intrinsics.checkNotNullParameter(inspector, tag);
    inspector.setName(name);
    return inspector.getProperties();
  }

  public static String appendBoolChar(StringBuilder sb, boolean b, char ch) {
    sb.append(b);
    sb.append(ch);
    return sb.toString();
  }

  /**
   * Lines to the absolute point, then moves vertically by deltaY, then closes. From (2,3) with
   * deltaY 4, the path reaches (2,7) before closing.
   */
  public static void makeVerticalPath(PathBuilder pb, float startX, float startY, float deltaY) {
    pb.lineTo(startX, startY);
    pb.verticalLineToRelative(deltaY);
    pb.close();
  }

  public static double productPlus(double a, double b, double c, double d) {
    return a * b * c + d;
  }

  public static String appendBoolString(StringBuilder sb, boolean b, String s) {
    sb.append(b);
    sb.append(s);
    return sb.toString();
  }

  /**
   * Leaves the subpath open. From (1,1) with deltaX 3 and deltaY 2, the path ends at (4,3).
   */
  public static void makeHorizontalVerticalPath(PathBuilder pb, float startX, float startY, float deltaX,
      float deltaY) {
    pb.moveTo(startX, startY);
    pb.horizontalLineToRelative(deltaX);
    pb.verticalLineToRelative(deltaY);
  }

  public static ValueElementSequence setBoolProperty(boolean b, ValueElementSequence seq, String name,
      InspectorInfo inspector) {
    seq.set(name, b);
    return inspector.getProperties();
  }

  public static String appendThrowableMessage(Throwable t, StringBuilder sb) {
    sb.append(t.getMessage());
    return sb.toString();
  }

  /**
   * Each tag names its paired argument in the null-check message. The checks run params, callback,
   * type in that order.
   */
  public static void checkBridgeArgs(XReadableMap params, String tagParams, DalneLioMethod.Callback callback,
      String tagCallback, DalneLioPlatformType type, String tagType) {
    Intrinsics.checkNotNullParameter(params, tagParams);
    Intrinsics.checkNotNullParameter(callback, tagCallback);
    Intrinsics.checkNotNullParameter(type, tagType);
  }

  public static PushCommonConfiguration getPushConfiguration() {
    return PushCommonSupport.getInstance()
        .getPushConfigurationService()
        .getPushCommonConfiguration();
  }

  /**
   * Arrays.copyOf truncates args to n or pads them with nulls. With three args and n=2, only the
   * first two reach the format. Formatting uses the default locale.
   */
  public static String formatArgs(Object[] args, int n, String format, String tag) {
    String out = String.format(format, Arrays.copyOf(args, n));
    Intrinsics.checkNotNullExpressionValue(out, tag);
    return out;
  }

  /**
   * The engine's configured int for key, or defaultValue, is recorded under name on the logger.
   */
  public static void addVideoFeature(TTVideoEngineImpl engine, int key, int defaultValue, IVideoEventLogger logger, String name) {
    int value = engine.getConfigInt(key, defaultValue);
    logger.addFeature(name, value);
  }

  /**
   * Opens a replaceable group keyed artificialKey before reading LocalDensity. The caller must
   * close that group.
   */
  public static Object consumeDensity(Composer composer, int artificialKey) {
    composer.startReplaceableGroup(artificialKey);
    return composer.consume(CompositionLocalsKt.getLocalDensity());
  }

  /**
   * Computes (c - a * b) * d. For example, a=2, b=3, c=10, d=0.5 gives 2.0.
   */
  public static float scaleDifference(float a, float b, float c, float d) {
    return (c - a * b) * d;
  }

  public static void logExceptionDebug(Exception e, StringBuilder sb, String tag) {
    sb.append(e.getMessage());
    LogUtil.d(tag, sb.toString());
  }

  /**
   * Opens two groups, key0 outermost, and returns the slot's value. That value is Composer.Empty
   * when nothing has been remembered yet.
   */
  public static Object rememberValue(Composer composer, int key0, int key1) {
    composer.startReplaceableGroup(key0);
    composer.startReplaceableGroup(key1);
    return composer.rememberedValue();
  }

  /**
   * Same padding and truncation as formatArgs, but the locale is explicit.
   */
  public static String formatLocalized(Object[] args, int n, Locale locale, String format, String tag) {
    String out = String.format(locale, format, Arrays.copyOf(args, n));
    Intrinsics.checkNotNullExpressionValue(out, tag);
    return out;
  }

  public static void logExceptionError(Exception e, StringBuilder sb, String tag) {
    sb.append(e.getMessage());
    LogUtil.e(tag, sb.toString());
  }

  /**
   * Returns the entry's value, not the builder text. The two strings are still appended first.
   */
  public static Object appendEntryValue(StringBuilder sb, String s1, String s2, Map.Entry entry) {
    sb.append(s1);
    sb.append(s2);
    return entry.getValue();
  }

  /**
   * Appends after an empty constructor so ch is kept as text. Passing a char to the constructor
   * would widen it to an int capacity.
   */
  public static StringBuilder newBuilderFromChar(char ch) {
    return new StringBuilder().append(ch);
  }

  public static void logCastInfo(String suffix, int hash, CastLogger logger, String tag) {
    logger.i(tag, suffix + hash);
  }

  /**
   * Expects a negative index counted from the end. For a list of 5, index -1 reads element 4. A
   * non-negative index is out of bounds.
   */
  public static Object getAtSizeOffset(List l, int index) {
    return l.get(l.size() + index);
  }

  public static StringBuilder newBuilderWith(String s) {
    return new StringBuilder().append(s);
  }

  public static void logWithCount(String suffix, int count, String tag) {
    AudioLog.log(tag, suffix + count);
  }

  /**
   * Counts back from the end. For a list of 5, index 1 reads element 4, and index 0 is out of
   * bounds.
   */
  public static Object getFromEndMinus(List l, int index) {
    return l.get(l.size() - index);
  }

  public static StringBuilder newBuilderThree(String s1, int i, String s2) {
    return new StringBuilder().append(s1).append(i).append(s2);
  }

  public static void acceptInvalidParams(String param, IConsumer consumer) {
    consumer.accept(new PiaMethod.InvalidParamsError(param));
  }

  /**
   * int plus String concatenates, so 3 and "px" give "3px".
   */
  public static String concatIntString(int i, String s) {
    return i + s;
  }

  public static StringBuilder newBuilderFive(String s1, int a, String s2, int b, String s3) {
    return new StringBuilder().append(s1).append(a).append(s2).append(b).append(s3);
  }

  public static void composeExceptionText(String top, Exception e) {
    // The text is built but never used.
    String text = top + e;
  }

  /**
   * capacity only presizes the builder. Longer text still grows it.
   */
  public static String buildWithCapacity(int capacity, String s, int n) {
    return new StringBuilder(capacity).append(s).append(n).toString();
  }

  public static StringBuilder newBuilderMixed(String s1, int i, String s2, String s3, String s4) {
    return new StringBuilder().append(s1).append(i).append(s2).append(s3).append(s4);
  }

  /**
   * Multiplies before the int division, which truncates toward zero. For example, (7 - 2) * 3 / 4
   * = 15 / 4 = 3. A zero d throws ArithmeticException.
   */
  public static int scaleRatio(int a, int b, int c, int d) {
    return (a - b) * c / d;
  }

  /**
   * Hex is lower-case with no padding. Negatives appear as two's complement, so -1 appends
   * "ffffffff".
   */
  public static String appendHex(int i, StringBuilder sb) {
    sb.append(Integer.toHexString(i));
    return sb.toString();
  }

  public static StringBuilder newBuilderLong(String s1, long l, String s2) {
    return new StringBuilder().append(s1).append(l).append(s2);
  }

  /**
   * msg goes first to logger.d, and tag + suffix goes second.
   */
  public static void logCastDebug(String tag, String suffix, CastLogger logger, String msg) {
    logger.d(msg, tag + suffix);
  }

  public static double subtractProduct(double a, double b, double c, double d) {
    return d - a * b * c;
  }

  public static StringBuilder newBuilderTwo(String s1, String s2) {
    return new StringBuilder().append(s1).append(s2);
  }

  /**
   * Same argument order as logCastDebug, at info level.
   */
  public static void logCastInfoConcat(String tag, String suffix, CastLogger logger, String msg) {
    logger.i(msg, tag + suffix);
  }

  /**
   * Appends text of the form " <view>, adapter:<a>, layout:<lm>, context:<ctx>". Null parts print
   * as "null".
   */
  public static String appendExceptionLabel(RecyclerView rv, StringBuilder sb) {
    // RecyclerView.exceptionLabel() is package-private; this appends the same label.
    sb.append(" " + rv + ", adapter:" + rv.getAdapter() + ", layout:" + rv.getLayoutManager()
        + ", context:" + rv.getContext());
    return sb.toString();
  }

  public static StringBuilder newBuilderThreeStrings(String s1, String s2, String s3) {
    return new StringBuilder().append(s1).append(s2).append(s3);
  }

  public static void logCommonConcat(String prefix, String msg, String tag) {
    com.bytedance.common.utility.Logger.d(tag, prefix + msg);
  }

  public static String appendRequestUrl(ForestNetAPI.HttpRequest request, StringBuilder sb) {
    sb.append(request.getUrl());
    return sb.toString();
  }

  public static StringBuilder newBuilderWithInt(String s1, String s2, String s3, int i, String s4) {
    return new StringBuilder().append(s1).append(s2).append(s3).append(i).append(s4);
  }

  // Rethrows any throwable, checked ones included, without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased and unchecked at runtime. Callers infer T as RuntimeException, so no
    // throws clause is required while the original throwable propagates unchanged.
    throw (T) thrown;
  }

  /** Upper-cases the first letter of a manufacturer or model name. */
  public static String normalizeName(String name) {
    // Both null and empty input give "".
    if (name == null || name.isEmpty()) {
      return "";
    }
    // Only the first char is upper-cased and the rest is kept. For example, "pixel" becomes
    // "Pixel".
    return Character.toUpperCase(name.charAt(0)) + name.substring(1);
  }

  /** The display name; when it is blank, the model, then the device code. */
  public static String resolveDeviceName(String device, String model, String displayName) {
    // Whitespace-only counts as blank. A usable display name is returned trimmed, so "  Tab  "
    // gives "Tab".
    if (displayName != null && !displayName.trim().isEmpty()) {
      return displayName.trim();
    }
    // An empty or null model falls back to device, which may itself be null. For example,
    // displayName " ", model "" and device "x1" give "x1".
    return model != null && !model.isEmpty() ? model : device;
  }

  /** True when a file or folder stands at the path. */
  public static boolean exists(String path) {
    // A null path returns false instead of reaching the File constructor, which rejects null.
    return path != null && new File(path).exists();
  }
}
