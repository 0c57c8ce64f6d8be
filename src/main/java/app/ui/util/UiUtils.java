/*
 * Static helpers for UI code: status-bar styling through standard system UI flags and reflection
 * on vendor window fields, reflective conversion between org.json objects and BaseModel
 * subclasses, dp and theme lookups, keyboard hiding and event reporting. The JSON methods recurse:
 * fromJsonObject calls itself for nested models and list items and calls fromJson for models
 * stored as strings, while toJson calls itself for nested models. setStatusBarDarkMode builds on
 * getStatusBarHeight, addSystemUiFlags, clearSystemUiFlags and isMiuiRom. The class keeps no
 * state, and many methods swallow reflection or parsing exceptions and fall back to a default.
 */
package app.ui.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONObject;

import app.pay.sdk.base.EventTracker;
import app.pay.cashier.base.model.BaseModel;
import app.pay.cashier.base.model.JsonIgnore;
import app.pay.sdk.base.util.DeviceInfo2;

/**
 * Ui, JSON model and tracking helper methods.
 * */
public final class UiUtils {
  /**
   * Lets content draw behind a transparent status bar; does nothing when the activity has no
   * window.
   */
  public static void setTransparentStatusBar(Activity activity) {
    final Window window = activity.getWindow();
    if (null != window) {
      // The window must draw the system bar backgrounds and must not be translucent, or the color
      // set below is not applied.
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      window.setStatusBarColor(Color.TRANSPARENT);
      View decorView = window.getDecorView();
      // OR-ing with the current visibility keeps any flags already set; these two flags lay
      // content out under the status bar with stable insets.
      int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
      decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | option);
    }
  }

  /**
   * Pads the top bar below the status bar and switches the status bar icons between dark and
   * light, including the MIUI and Meizu specific flags.
   * */
  public static void setStatusBarDarkMode(Activity activity, @Nullable View topbar,
      boolean darkMode) {
    if (null == topbar || null == activity) {
      return;
    }
    // The top bar is padded by the status bar height so its content sits below the bar; when the
    // height lookup fails this is 0 and no padding is added.
    topbar.setPadding(0, getStatusBarHeight(activity), 0, 0);
    if (activity.getWindow().getDecorView() != null) {
      // The light-status-bar flag makes the system draw dark icons, so darkMode true means dark
      // icons on a light bar.
      if (darkMode) {
        addSystemUiFlags(activity,
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
      } else {
        clearSystemUiFlags(activity, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
      }
      try {
        // 小米
        Window window = activity.getWindow();
        // The vendor path reads a flag constant by reflection and calls setExtraFlags(value,
        // mask); passing 0 as the value with the flag as mask clears those bits. The standard
        // flags are then applied again. Any failure is ignored, so the standard flags set above
        // still stand.
        if (window != null && isMiuiRom()) {
          Class<?> clazz = window.getClass();
          Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
          Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
          int darkModeFlag = field.getInt(layoutParams);
          Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
          extraFlagField.invoke(activity.getWindow(), darkMode ? darkModeFlag : 0, darkModeFlag);
          if (darkMode) {
            addSystemUiFlags(activity,
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
          } else {
            clearSystemUiFlags(activity, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
          }
        }
      } catch (Throwable e) {
        //ignore exception if miui change its implementation
      }

      // 魅族
      boolean isSmart;
      try {
        // getMethod throws NoSuchMethodException when Build has no such method, so isSmart is true
        // only on builds that declare it.
        isSmart = Build.class.getMethod("hasSmartBar") != null;
      } catch (Exception e) {
        isSmart = false;
      }
      if (isSmart) {
        try {
          final WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
          Field darkFlag = WindowManager.LayoutParams.class
              .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
          Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
          darkFlag.setAccessible(true);
          meizuFlags.setAccessible(true);
          // The bit comes from a static field, so getInt takes null; it is OR-ed in or masked out
          // of the instance field, and setAttributes is required for the changed attributes to
          // reach the window.
          int bit = darkFlag.getInt(null);
          int value = meizuFlags.getInt(layoutParams);
          if (darkMode) {
            value |= bit;
          } else {
            value &= ~bit;
          }
          meizuFlags.setInt(layoutParams, value);
          activity.getWindow().setAttributes(layoutParams);
        } catch (Throwable e) {
        }
      }
    }

    final Window window = activity.getWindow();
    // Color.TRANSPARENT is 0, so any other status bar color is reset to transparent.
    if (null != window && 0 != window.getStatusBarColor()) {
      window.setStatusBarColor(Color.TRANSPARENT);
    }
  }

  /**
   * Creates the model and fills its public non-final fields from the JSON object.
   * */
  public static @Nullable
  <T extends BaseModel> T fromJsonObject(JSONObject jsonObject, Class<T> clazz) {
    // clazz needs an accessible no-argument constructor; otherwise null is returned. A null
    // jsonObject yields a default instance.
    T model;
    try {
      model = clazz.newInstance();
    } catch (Exception e) {
      //ignore;
      clazz.getName();
      model = null;
    }
    if (null == model) {
      return model;
    }
    if (null == jsonObject) {
      return model;
    }
    Field[] fields = null;
    try {
      // getFields returns only public fields, inherited ones included; final fields are skipped
      // below.
      fields = clazz.getFields();
    } catch (Exception e) {
      //ignore;
      clazz.getName();
    }
    if (null == fields) {
      //ignore
    } else if (fields.length <= 0) {
      //ignore
    } else {
      // Each field is filled in its own try, so a type mismatch, for example a JSON string for an
      // int field, makes field.set throw and leaves only that field at its default.
      for (Field field : fields) {
        if (Modifier.isFinal(field.getModifiers())) {
          continue;
        }
        try {
          field.setAccessible(true);
          Class<?> fieldType = field.getType();
          Object value;
          if (fieldType.isPrimitive()) {
            value = jsonObject.opt(field.getName());
            // hasValue rejects both a missing key and JSON null, whose text is "null", so the
            // field keeps its default.
            if (!hasValue(value)) {
              continue;
            }
          } else if (List.class.isAssignableFrom(fieldType)) {
            final ArrayList<Object> models = new ArrayList<>();
            value = models;
            // 注意，不支持嵌套的泛型
            final Class<? extends BaseModel> baseModel;
            // The element class comes from the first generic argument, so the field must be
            // declared with a concrete type such as List<Item>. JSON objects in the array are
            // parsed recursively into that class; other non-null elements are added as they are.
            final ParameterizedType parameterizedType = (ParameterizedType) field.getGenericType();
            final Type type = parameterizedType.getActualTypeArguments()[0];
            baseModel = (Class<BaseModel>) type;
            final JSONArray array = jsonObject.optJSONArray(field.getName());
            // A missing array leaves the field unset, while an empty array sets it to an empty
            // list.
            if (!hasValue(array)) {
              continue;
            }
            for (int idx = 0; idx < array.length(); ++idx) {
              final JSONArray jsonArray = jsonObject.optJSONArray(field.getName());
              if (!hasValue(jsonArray)) {
                continue;
              }
              final JSONObject jsonObj = jsonArray.optJSONObject(idx);
              if (!hasValue(jsonObj)) {
                final Object primitive = jsonArray.opt(idx);
                if (!hasValue(primitive)) {
                  continue;
                }
                models.add(primitive);
              } else {
                final Object item = fromJsonObject(jsonObj, baseModel);
                if (!hasValue(item)) {
                  continue;
                }
                models.add(item);
              }
            }
          } else if (Map.class.isAssignableFrom(fieldType)) {
            // Every value is read with optString, so numbers or nested objects are stored as their
            // text; for example {"a":1} becomes a map from "a" to "1".
            final HashMap<String, String> map = new HashMap<>();
            value = map;
            // 目前只支持key,value都是String类型的.
            final JSONObject jsonMap = jsonObject.optJSONObject(field.getName());
            if (!hasValue(jsonMap)) {
              continue;
            }
            Iterator<String> iterator = jsonMap.keys();
            while (iterator.hasNext()) {
              String key = iterator.next();
              String stringValue = jsonMap.optString(key);
              map.put(key, stringValue);
            }
          } else if (String.class.isAssignableFrom(fieldType)) {
            value = jsonObject.opt(field.getName());
            if (!hasValue(value)) {
              continue;
            }
          } else if (JSONObject.class.isAssignableFrom(fieldType)) {
            value = jsonObject.opt(field.getName());
            if (!hasValue(value)) {
              continue;
            }
          } else if (BaseModel.class.isAssignableFrom(fieldType)) {
            // A nested model may arrive as a JSON object or as a string holding JSON; any other
            // value leaves the field unset.
            value = jsonObject.opt(field.getName());
            final Object itemValue;
            if (!hasValue(value)) {
              continue;
            } else if (value instanceof JSONObject) {
              itemValue = fromJsonObject((JSONObject) value, (Class<BaseModel>) fieldType);
              if (!hasValue(itemValue)) {
                continue;
              }
            } else if (value instanceof String) {
              //some case maybe object with Json string
              itemValue = fromJson((String) value, (Class<BaseModel>) fieldType);
              if (!hasValue(itemValue)) {
                continue;
              }
            } else {
              continue;
            }
            value = itemValue;
          } else {
            continue;
          }
          field.set(model, value);
        } catch (Exception e) {
          //ignore
          clazz.getName();
          field.getName();
        }
      }
    }
    return model;
  }

  /**
   * TransferJSON string to entity.
   * */
  public static @Nullable
  <T extends BaseModel> T fromJson(String jsonString, Class<T> clazz) {
    // If parsing throws, a default instance is returned, or null when clazz cannot be instantiated
    // either.
    try {
      return fromJsonObject(new JSONObject(jsonString), clazz);
    } catch (Exception e) {
      //ignore
      try {
        T model = clazz.newInstance();
        return model;
      } catch (Exception exception) {
        //ignore
      }
      return null;
    }
  }

  /**
   * Is Miui based ROM.
   * */
  public static boolean isMiuiRom() {
    // Reads build.prop from the system root directory and returns true if any of the three keys is
    // present; a read failure returns false.
    boolean miuiRom = false;
    try {
      Properties miuiProperties = new Properties();
      miuiProperties.load(new FileInputStream(new File(Environment.getRootDirectory(), "build.prop")));
      miuiRom = (miuiProperties.getProperty("ro.miui.ui.version.code", null) != null)
          || (miuiProperties.getProperty("ro.miui.ui.version.name", null) != null) ||
          miuiProperties.getProperty("ro.miui.internal.storage", null) != null;
    } catch (final IOException e) {
      //ignore
    }
    return miuiRom;
  }

  /**
   * Returns null for a null model or a class with no declared fields, and otherwise an object,
   * possibly empty. getDeclaredFields covers only the model's own class, private fields included,
   * so inherited fields are not written. Fields marked with JsonIgnore are skipped.
   */
  public static @Nullable
  <T extends BaseModel> JSONObject toJson(T model) {
    if (null == model) {
      return null;
    }
    JSONObject result = new JSONObject();
    Class<? extends BaseModel> clazz = model.getClass();
    Field[] declaredFields;
    try {
      declaredFields = clazz.getDeclaredFields();
    } catch (Exception e) {
      //ignore
      clazz.getName();
      declaredFields = null;
    }

    if (declaredFields == null || declaredFields.length == 0) {
      return null;
    }
    // Each field has its own try, so an exception on one field, such as a null list, leaves out
    // only that field.
    for (Field field : declaredFields) {
      try {
        field.setAccessible(true);
        JsonIgnore annotation = field.getAnnotation(JsonIgnore.class);
        if (null == annotation) {
          Class<?> fieldType = field.getType();
          Object value = field.get(model);
          String name = field.getName();
          if (fieldType.isPrimitive() || fieldType.equals(String.class)) {
            // With Android's org.json, putting a null value removes the key, so a null String
            // field is left out rather than written as JSON null.
            result.put(name, value);
          } else if (List.class.isAssignableFrom(fieldType)) {
            JSONArray valueArray;
            final ParameterizedType parameterizedType = (ParameterizedType) field.getGenericType();
            final Type type = parameterizedType.getActualTypeArguments()[0];
            // Model lists are converted item by item with toJson. Lists of Number, Boolean or
            // String are copied as they are, and lists of any other element type are left out.
            if (BaseModel.class.isAssignableFrom((Class<?>) type)) {
              valueArray = new JSONArray();
              for (Object item : (List<BaseModel>) value) {
                valueArray.put(toJson((BaseModel) item));
              }
            } else if (Number.class.isAssignableFrom((Class<?>) type) || Boolean.class.equals(type)
                || ((Class<?>) type).equals(String.class)) {
              valueArray = new JSONArray();
              for (Object item : (List<?>) value) {
                valueArray.put(item);
              }
            } else {
              continue;
            }
            result.put(name, valueArray);
          } else if (Map.class.isAssignableFrom(fieldType)) {
            final ParameterizedType parameterizedType = (ParameterizedType) field.getGenericType();
            final Type[] typeArray = parameterizedType.getActualTypeArguments();
            // 目前只支持key,value都是String类型的.
            if ((typeArray[0].equals(String.class)) && (typeArray[1].equals(String.class))) {
              JSONObject valueMap = new JSONObject();
              for (Map.Entry<String, String> mapEntry : ((Map<String, String>) value)
                  .entrySet()) {
                valueMap.put(mapEntry.getKey(), mapEntry.getValue());
              }
              if (!valueMap.keys().hasNext()) {
                continue;
              }
              result.put(name, valueMap);
            } else {
              continue;
            }
          } else if (BaseModel.class.isAssignableFrom(fieldType)) {
            // A null nested model gives null here, so the key is left out.
            JSONObject jsonObject = toJson((BaseModel) value);
            result.put(name, jsonObject);
          } else if (JSONObject.class.isAssignableFrom(fieldType)) {
            result.put(name, value);
          } else {
            //ignore
          }
        } else {
          //ignore
        }
      } catch (Exception e) {
        //ignore
      }
    }
    return result;
  }

  /**
   * Looks up a class in a fixed package whose name is the bundle's simple class name plus a fixed
   * suffix, for example Foo gives Foo$$CJPayData$$Index, and calls its restoreData(Object, Object)
   * through reflection. Any failure, including a missing class, is swallowed. saveData and
   * autoWireData below follow the same pattern.
   */
  public static void restoreData(Object target, Object bundle) {
    try {
      Class<?> clazz = Class
          .forName("com.android.ttcjpaysdk.base.service." +
              bundle.getClass().getSimpleName() + "$$CJPayData$$Index");
      Method restoreData = clazz.getDeclaredMethod("restoreData", Object.class, Object.class);
      // The class object is passed as the receiver; for a static method it is ignored.
      restoreData.invoke(clazz, target, bundle);
    } catch (Exception e) {
      // ignore exception
    }
  }

  public static void saveData(Object target, Object bundle) {
    try {
      Class<?> clazz = Class
          .forName("com.android.ttcjpaysdk.base.service." +
              bundle.getClass().getSimpleName() + "$$CJPayData$$Index");
      Method saveData = clazz.getDeclaredMethod("saveData", Object.class, Object.class);
      saveData.invoke(clazz, target, bundle);
    } catch (Exception e) {
      // ignore exception
    }
  }

  public static void autoWireData(Object target, Object object) {
    try {
      Class<?> clazz = Class
          .forName("com.android.ttcjpaysdk.base.service." +
              object.getClass().getSimpleName() + "$$CJPayData$$Index");
      Method autoWiredData = clazz.getDeclaredMethod("autoWiredData", Object.class, Object.class);
      autoWiredData.invoke(clazz, target, object);
    } catch (Exception e) {
      // ignore exception
    }
  }

  /**
   * 以下的addSystemUiFlags和clearSystemUiFlags是状态栏排版基础，重要！
   * */
  public static void addSystemUiFlags(Activity activity, int uiFlags) {
    // Skips the set call when every requested bit is already on. For example, with visibility
    // 0x2000 and flags 0x2400, the AND gives 0x2000, which is not 0x2400, so 0x2400 is written.
    View decorView = activity.getWindow().getDecorView();
    if (decorView == null) {
      return;
    }
    int vis = decorView.getSystemUiVisibility();
    if ((vis & uiFlags) == uiFlags) {
      return;
    }
    decorView.setSystemUiVisibility(vis | uiFlags);
  }

  public static void clearSystemUiFlags(Activity activity, int uiFlags) {
    View decorView = activity.getWindow().getDecorView();
    if (decorView == null) {
      return;
    }
    // Returns early when none of the bits are set; otherwise only those bits are cleared.
    int vis = decorView.getSystemUiVisibility();
    if ((vis & uiFlags) == 0) {
      return;
    }
    decorView.setSystemUiVisibility(vis & ~uiFlags);
  }

  public static final int dpToPx(float dp, Context context) {
    if ((null != context) && (null != context.getResources())
        && (null != context.getResources().getDisplayMetrics())) {
      // Adding 0.5 before the int cast rounds to nearest. For example, 10 dp at density 2.75 gives
      // 27.5 + 0.5 = 28.0, which becomes 28. A null context or missing metrics returns 0.
      return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    } else {
      return 0;
    }
  }

  @ColorInt
  public static int getThemeColor(Context ctx, int id) {
    // Resolves the theme attribute to a color, with white when it is not set. The TypedArray must
    // be recycled after reading, which is why the value is copied out first.
    TypedArray typedArray = ctx.obtainStyledAttributes(new int[]{id});
    int resId = typedArray.getColor(0, Color.WHITE);
    typedArray.recycle();
    return resId;
  }

  /**
   * Get Status-bar height from system.
   * */
  public static int getStatusBarHeight(Context context) {
    if (context == null) {
      return 0;
    }
    try {
      // Reads the status_bar_height resource id from the platform's internal dimen class by
      // reflection and converts it to pixels for this context; any failure logs the stack trace
      // and returns 0.
      Class<?> clazz = Class.forName("com.android.internal.R$dimen");
      Object obj = clazz.newInstance();
      Field field = clazz.getField("status_bar_height");
      int resId = Integer.parseInt(field.get(obj).toString());
      return context.getResources().getDimensionPixelSize(resId);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return 0;
  }

  /**
   * hide keyboard.
   * */
  public static void hideKeyboard(Context mContext) {
    // mContext must be an Activity, or this cast throws ClassCastException. The keyboard is hidden
    // only when some view has focus, since its window token is needed.
    Activity activity = (Activity) mContext;
    InputMethodManager inputMethodManager = (InputMethodManager) mContext
        .getSystemService(Context.INPUT_METHOD_SERVICE);
    if (inputMethodManager == null) {
      return;
    }
    View currentFocus = activity.getCurrentFocus();
    if (currentFocus != null) {
      inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(),
          InputMethodManager.HIDE_NOT_ALWAYS);
    }
  }

  /**
   * Whether the value is non-null and not the text "null".
   * */
  public static boolean hasValue(Object value) {
    // JSONObject.NULL prints as "null", so this treats JSON null and the literal text "null" the
    // same as a Java null.
    return (null != value) && !"null".equals(value.toString());
  }

  /**
   * 埋点事件，记录JSB调用
   * */
  public static void reportJsbCall(String jsbMethod, Map<String, String> extraParams,
      String businessType, String code) {
    try {
      // Builds the shared parameters, adds the method name and, when given, extraParams as
      // Map.toString text such as {a=1}. Everything, common parameter building included, runs
      // inside the try, so no exception reaches the caller.
      JSONObject params = DeviceInfo2.getCommonParams(businessType, code);
      params.put("method", jsbMethod);
      if (extraParams != null) {
        params.put("params", extraParams.toString());
      }
      EventTracker.getInstance().onEvent("wallet_rd_jsb_call", params);
    } catch (Exception e) {

    }
  }

  /**
   * 埋点事件，记录JSB注册
   * */
  public static void reportJsbRegister(String jsbMethod, String canRegisterAsWebJsb,
      String businessType, String code) {
    // Unlike reportJsbCall, the common parameters are built outside the try, so exceptions from
    // getCommonParams reach the caller. The jsbMethod argument is recorded under the key "url".
    JSONObject params = DeviceInfo2.getCommonParams(businessType, code);
    try {
      params.put("url", jsbMethod);
      params.put("is_register", canRegisterAsWebJsb);
      EventTracker.getInstance().onEvent("wallet_rd_jsb_register", params);
    } catch (Exception e) {

    }
  }
}
