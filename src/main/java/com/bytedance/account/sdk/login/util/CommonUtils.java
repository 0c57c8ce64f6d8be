/*
 * Stateless helpers for the login UI. They cover: back and close icon lookup with configurable
 * names and built-in fallbacks, dp and px conversion, masking and live 3-4-4 grouping of 11-digit
 * phone numbers, phone and email validation, order-independent hashing and deep comparison of
 * JSONObject trees and maps of them, caching the UI config in shared preferences, and corner radii
 * for button drawables. The icon lookups and the cache read go through InitParams' current
 * parameters, so those need it set up first.
 */
package com.bytedance.account.sdk.login.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.bytedance.account.sdk.login.InitParams;
import com.bytedance.account.sdk.login.R;
import com.bytedance.account.sdk.login.entity.CommonConfig;
import com.bytedance.account.sdk.login.entity.UiConfigEntity;
import com.bytedance.account.sdk.login.entity.page.PageContent;

import app.account.login.HostConfig;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtils {
    private static final String TAG = "CommonUtils";

    /**
     * Added before a dp/px result is returned or truncated.
     */
    private static final float FLOAT_BIAS = 0.5f;

    private static final String DEF_TYPE_DRAWABLE = "drawable";

    /**
     * Preference keys: a config's hash string, so unchanged configs are not rewritten, and its
     * text form, which getCacheConfig parses back.
     */
    public static final String KEY_CACHE_CONFIG_HASHCODE = "key_cache_config_hashcode";
    public static final String KEY_CACHE_CONFIG_CONTENT = "key_cache_config_content";

    private CommonUtils() {
    }

    /**
     * Name precedence is the page content's icon name, then the common config's, then the built-in
     * back icon. The fallback also covers a name with no matching drawable. A null context is
     * replaced with the host config's context.
     */
    public static Drawable getBackIconDrawable(Context context, PageContent pageContent) {
        if (context == null) {
            context = ((HostConfig) InitParams.getCurrentParams().getTtAccountConfig()).context;
        }

        String backIconName = "";
        if (pageContent != null) {
            backIconName = pageContent.getBackIconResourceName();
        }

        CommonConfig commonConfig = InitParams.getCurrentParams().getCustomUiConfig().getCommonConfig();
        if (TextUtils.isEmpty(backIconName) && commonConfig != null) {
            backIconName = commonConfig.getBackIconResourceName();
        }

        if (!TextUtils.isEmpty(backIconName)) {
            Drawable drawable = CommonUtils.getDrawableByName(context, backIconName);
            if (drawable != null) {
                return drawable;
            }

        }

        return context.getResources().getDrawable(R.drawable.account_x_ic_back);
    }

    /**
     * Same lookup order as getBackIconDrawable, ending at the built-in close icon.
     */
    public static Drawable getCloseIconDrawable(Context context, PageContent pageContent) {
        if (context == null) {
            context = ((HostConfig) InitParams.getCurrentParams().getTtAccountConfig()).context;
        }

        String closeIconName = "";
        if (pageContent != null) {
            closeIconName = pageContent.getCloseIconResourceName();
        }

        CommonConfig commonConfig = InitParams.getCurrentParams().getCustomUiConfig().getCommonConfig();
        if (TextUtils.isEmpty(closeIconName) && commonConfig != null) {
            closeIconName = commonConfig.getCloseIconResourceName();
        }

        if (!TextUtils.isEmpty(closeIconName)) {
            Drawable drawable = CommonUtils.getDrawableByName(context, closeIconName);
            if (drawable != null) {
                return drawable;
            }

        }

        return context.getResources().getDrawable(R.drawable.account_x_ic_close);
    }

    /**
     * 转换DP到PX
     *
     * @param context {@link Context}
     * @param dipVal  Dp值
     * @return Px值
     */
    public static float dip2Px(Context context, float dipVal) {
        float pxVal = 0f;
        if (context != null) {
            // The bias is added but the float is not truncated. Example: density 2 and 10dp return
            // 20.5. A null context returns 0.
            pxVal = context.getResources().getDisplayMetrics().density * dipVal + FLOAT_BIAS;
        }
        return pxVal;
    }

    public static boolean equals(Object a, Object b) {
        // Null-safe: two nulls are equal, and a null never equals a non-null value.
        return (a == b) || (a != null && a.equals(b));
    }

    public static String formatMaskMobileNum(String mobile) {
        if (mobile != null) {
            // Only 11-character strings are masked. Example: "13812345678" becomes "138 ****
            // **78", because substring(9) keeps the last two characters. Other lengths and null
            // come back unchanged.
            if (mobile.length() == 11) {
                return mobile.substring(0, 3) + " **** **" + mobile.substring(9);
            }
        }
        return mobile;
    }

    /**
     * Rebuilds the text in 3-4-4 groups as the user types and keeps the cursor on the same digit.
     * Example: "1381234" becomes "138 1234", and the cursor moves one place right if it was after
     * the fourth digit.
     */
    public static void formatMobileNum(CharSequence s, EditText eTxtphone, TextWatcher watcher) {
        if (s == null || s.length() == 0 || eTxtphone == null || watcher == null) {
            return;
        }
        int cursorPostion = eTxtphone.getSelectionEnd();
        StringBuilder tempStr = new StringBuilder();
        for (int k = 0; k < s.length(); k++) {
            // A space at index 3 or 8 is kept unless it is the last character. So deleting back to
            // "138 " drops the trailing space, and stray spaces elsewhere are removed with the
            // cursor shifted left.
            boolean statisticsspace = (k == 3 || k == 8) && k != (s.length() - 1);
            if (!statisticsspace && s.charAt(k) == ' ') {
                if (k < eTxtphone.getSelectionEnd()) {
                    cursorPostion = cursorPostion - 1;
                }
            } else {
                char c = s.charAt(k);
                tempStr.append(c);
                // Once 4 or 9 characters are collected and the last is not a space, a space goes
                // before it, so groups break after digits 3 and 7.
                if ((tempStr.length() == 4 || tempStr.length() == 9) && tempStr.charAt(tempStr.length() - 1) != ' ') {
                    tempStr.insert(tempStr.length() - 1, ' ');
                    if (k < eTxtphone.getSelectionEnd()) {
                        cursorPostion = cursorPostion + 1;
                    }
                }
            }
        }
        // The watcher is detached while setting text so this rewrite does not re-enter it. It is
        // re-attached after the cursor is restored.
        if (!s.toString().equals(tempStr.toString())) {
            eTxtphone.removeTextChangedListener(watcher);
            eTxtphone.setText(tempStr.toString());
            String newText = eTxtphone.getText().toString();
            if (!TextUtils.isEmpty(newText)) {
                // The cursor is clamped because removed spaces can leave it past the end of the
                // new text.
                cursorPostion = cursorPostion > newText.length() ? newText.length() : cursorPostion;
            } else {
                cursorPostion = 0;
            }
            eTxtphone.setSelection(cursorPostion);
            eTxtphone.addTextChangedListener(watcher);
        }
    }

    /**
     * Unwraps ContextWrapper layers through getBaseContext until an Activity is found. Null or a
     * context that is not a wrapper gives null.
     */
    public static Activity getActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            } else {
                ContextWrapper contextWrapper = (ContextWrapper) context;
                return getActivity(contextWrapper.getBaseContext());
            }
        }

        return null;
    }

    public static String getColorString(int color) {
        // Eight upper-case hex digits with alpha first. Example: 0xFF00FF00 gives "#FF00FF00".
        return String.format("#%08X", color);
    }

    @Nullable
    public static Drawable getDrawableByName(Context context, String name) {
        if (context == null) {
            return null;
        }
        Resources resources = context.getResources();
        String packageName = context.getPackageName();
        if (resources != null && !TextUtils.isEmpty(name)) {
            // getIdentifier returns 0 when no drawable has this name in the app package, which is
            // logged and gives null.
            int resId = resources.getIdentifier(name, DEF_TYPE_DRAWABLE, packageName);
            if (resId <= 0) {
                LogWrapper.error(TAG, "resId is invalid");
                return null;
            } else {
                return resources.getDrawable(resId);
            }
        }
        return null;
    }

    public static JSONObject getJsonObjectFromPair(Pair<String, String> pair, String nameA, String nameB) {
        if (pair == null) {
            return null;
        }
        // Equal names would make the second put overwrite the first, so that case returns null, as
        // do null names and a failing put.
        if (nameA == null || nameB == null || nameA.equals(nameB)) {
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            json.put(nameA, pair.first);
            json.put(nameB, pair.second);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * 获取JsonHashCode
     */
    public static int getJsonObjectHashCode(JSONObject object) {
        // Each key adds hash(key) ^ hash(valueHash), and addition ignores order, so key iteration
        // order does not change the result. Nested objects are hashed recursively. The object must
        // be non-null.
        int hashCode = 0;
        Iterator<String> iterator = object.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            Object value = object.opt(key);
            int valueHashCode = 0;
            if (value instanceof JSONObject) {
                valueHashCode = getJsonObjectHashCode((JSONObject) value);
            } else {
                // Non-object values, including null, go through hash, which is Arrays.hashCode of
                // a one-element array: 31 plus the value's hashCode, or 31 for null.
                valueHashCode = hash(value);
            }
            hashCode += hash(key) ^ hash(valueHashCode);
        }
        return hashCode;
    }

    /**
     * 获取 Map of JSONObject 的HashCode
     */
    public static <T> int getMapOfJsonObjectValueHashCode(Map<T, JSONObject> map) {
        // Sums hash(key) ^ JSON hash per entry, so entry order does not matter. Each value must be
        // a non-null JSONObject.
        int hashCode = 0;
        for (Map.Entry<T, JSONObject> entry : map.entrySet()) {
            T key = entry.getKey();
            JSONObject value = entry.getValue();
            hashCode += hash(key) ^ getJsonObjectHashCode(value);
        }
        return hashCode;
    }

    /**
     * 获取屏幕宽度
     *
     * @param context {@link Context}
     * @return 屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        int width = 0;
        if (context != null) {
            width = context.getResources().getDisplayMetrics().widthPixels;
        }
        return width;
    }

    public static int hash(Object... values) {
        return Arrays.hashCode(values);
    }

    /**
     * 判断是否是一个合法的邮箱
     *
     * @param email 邮箱
     */
    public static boolean isEmailRegex(String email) {
        String emailRegex = "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,20}";
        return Pattern.compile(emailRegex).matcher(email).matches();
    }

    /**
     * 判断是否是国内手机号码（以+86开头）
     *
     * @param phoneNum 待验证的手机号码
     */
    public static boolean isInlandMobile(CharSequence phoneNum) {
        if (TextUtils.isEmpty(phoneNum)) {
            return false;
        }
        // Checks only the "+86" prefix, not the digits that follow.
        return phoneNum.toString().startsWith("+86");
    }

    public static boolean isJsonObjectEquals(JSONObject src, JSONObject dis) {
        if (src == dis) {
            return true;
        }
        // Equal lengths plus every src key found in dis with an equal value means both hold the
        // same keys.
        if (src == null || dis == null ||
                src.length() != dis.length()) {
            return false;
        }
        Iterator<String> iterator = src.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            Object valueA = src.opt(key);
            Object valueB = dis.opt(key);
            // Values must share a runtime class. Example: Integer 1 and Long 1 compare unequal.
            // Nested objects recurse, and anything else uses equals.
            if (valueB == null ||
                    valueA.getClass() != valueB.getClass()) {
                return false;
            }
            if (valueA instanceof JSONObject) {
                if (!isJsonObjectEquals((JSONObject) valueA, (JSONObject) valueB)) {
                    return false;
                }
            } else if (!valueA.equals(valueB)) {
                return false;
            }
        }
        return true;
    }

    public static <T> boolean isMapOfJsonObjectValueEquals(Map<T, JSONObject> src, Map<T, JSONObject> dis) {
        if (src == dis) {
            return true;
        }
        // Equal sizes plus every src key present in dis means the key sets match. Each value pair
        // is then compared deeply.
        if (src == null || dis == null ||
                src.size() != dis.size()) {
            return false;
        }
        for (T key : src.keySet()) {
            if (!dis.containsKey(key)) {
                return false;
            }
            if (!isJsonObjectEquals(src.get(key), dis.get(key))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断是否是合法手机号码
     *
     * @param phoneNum 待验证的手机号码
     */
    public static boolean isMobileNum(CharSequence phoneNum) {
        if (TextUtils.isEmpty(phoneNum)) {
            return false;
        }
        String regularExp = "^((\\+86)|(86))?(1\\d{10})$";
        // The strict pattern (optional "+86" or "86", then "1" and ten digits) applies to "+86"
        // input and to 11-character input without "+". Anything else only needs an optional "+"
        // and digits. Examples: "13812345678" passes strictly, "23812345678" fails, "+441234" and
        // "12345" pass loosely.
        if (!isInlandMobile(phoneNum) && ((phoneNum.charAt(0) == '+') || phoneNum.length() != 11)) {
            regularExp = "^\\+?[0-9]+";
        }
        return Pattern.compile(regularExp).matcher(phoneNum).matches();
    }

    public static Map<String, String> jsonToMap(JSONObject object) {
        if (object == null) {
            return null;
        }
        Map<String, String> data = new HashMap<>();
        Iterator<String> iterator = object.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            Object value = object.opt(key);
            // Only String values are copied. Numbers, booleans, nested objects and arrays are
            // dropped. A null object gives null.
            if (value instanceof String) {
                data.put(key, (String) value);
            }
        }
        return data;
    }

    /**
     * 转换PX到DP
     *
     * @param context {@link Context}
     * @param pxVal   Px值
     * @return Dp值
     */
    public static int px2dip(Context context, float pxVal) {
        int dpVal = 0;
        if (context != null) {
            float scale = context.getResources().getDisplayMetrics().density;
            // Adding the bias before the int cast rounds non-negative results to the nearest
            // integer. Example: density 3 and 100px give 33.33 + 0.5, truncated to 33.
            dpVal = (int) (pxVal / scale + FLOAT_BIAS);
        }
        return dpVal;
    }

    public static void setCacheConfig(UiConfigEntity config) {
        if (config == null) {
            return;
        }
        String oldHashCode = SharedPreferenceHelper.getInstance().getString(KEY_CACHE_CONFIG_HASHCODE, "");
        String newHashCode = String.valueOf(config.hashCode());
        // Writes the hash and the text only when the config's hashCode string differs from the
        // stored one. With nothing stored, the default "" differs from any hash.
        if (!TextUtils.equals(newHashCode, oldHashCode)) {
            SharedPreferenceHelper.getInstance().putString(KEY_CACHE_CONFIG_HASHCODE, newHashCode);
            String text = config.toString();
            SharedPreferenceHelper.getInstance().putString(KEY_CACHE_CONFIG_CONTENT, text);
            LogWrapper.debug("zzxmer", "save ui config in sp: " + text);
        }
    }

    public static void setDrawableRadius(Button button, Drawable drawable, float radius) {
        // A radius strictly between 0 and 1 is a fraction of the button height. Otherwise it is in
        // pixels. Negative radii are ignored.
        if (radius < 0) {
            return;
        }
        int height = button.getHeight();
        // 比例半径需要按钮高度，未完成布局时等待布局后再设置
        if (height == 0 && radius > 0 && radius < 1) {
            // A fractional radius needs a laid-out height. This one-shot listener removes itself
            // on the next layout and retries.
            button.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    button.removeOnLayoutChangeListener(this);
                    setDrawableRadius(button, drawable, radius);
                }
            });
            return;
        }

        if (drawable instanceof GradientDrawable) {
            // Example: height 100 and radius 0.5 give a 50px corner. Radius 1 or more is used as
            // given.
            if (radius > 0 && radius < 1) {
                ((GradientDrawable) drawable).setCornerRadius(height * radius);
            } else {
                ((GradientDrawable) drawable).setCornerRadius(radius);
            }
        } else if (drawable instanceof StateListDrawable) {
            try {
                // The state count and per-state drawables are read by reflection, and the radius
                // is applied to each child recursively. Any failure is swallowed, which leaves the
                // remaining children unchanged.
                Method getStateCountMethod = StateListDrawable.class.getMethod("getStateCount");
                getStateCountMethod.setAccessible(true);
                Method getStateDrawableMethod = StateListDrawable.class.getMethod("getStateDrawable", new Class[]{int.class});
                getStateDrawableMethod.setAccessible(true);
                int count = (Integer) getStateCountMethod.invoke(drawable);
                for (int i = 0; i < count; ++i) {
                    Drawable childDrawable = (Drawable) getStateDrawableMethod.invoke(drawable, new Object[]{i});
                    setDrawableRadius(button, childDrawable, radius);
                }

            } catch (Exception e) {
            }
        }
    }

    public static UiConfigEntity getCacheConfig() {
        // Parses the text that setCacheConfig stored, or "{}" when nothing has been stored, using
        // the host config's context.
        return UiConfigEntity.parse(((HostConfig) InitParams.getCurrentParams().getTtAccountConfig()).context,
                SharedPreferenceHelper.getInstance().getString(KEY_CACHE_CONFIG_CONTENT, "{}"));
    }
}
