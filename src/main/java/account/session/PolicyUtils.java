/*
 * Static helpers used by camera, upload, playback and monitoring code. Capability calls turn an
 * int into a capability type through ShapeUtils.toIndex and CapabilityType.fromValue before
 * reaching RequestManager or RequestCanceller. Upload helpers read an UploadSession's config to
 * build gateway URLs and request headers, and apply caller-supplied extra headers last. Camera
 * open and close calls go through the privacy cert check entry and log failures; the camera2 calls
 * also sit inside a trace section. Exception and metric reporting read the static listener and
 * reporter fields on each call. reportStatus sends data only when a monitor can be fetched under
 * the app id that initSdkMonitor registers.
 */
package account.session;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.ss.com.vboost.CapabilityType;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.bytedance.bpea.basics.Cert;
import com.bytedance.bpea.entry.api.ve.VEPrivacyCertCheckEntry;
import com.bytedance.framwork.core.sdkmonitor.SDKMonitor;
import com.bytedance.framwork.core.sdkmonitor.SDKMonitorUtils;
import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.model.VideoInfo;
import com.ss.ttvideoengine.model.VideoRef;

import app.upload.net.UploadClient;
import app.upload.net.okhttp.OkHttpUploadClient;
import app.upload.net.retrofit.RetrofitUploadClient;
import app.upload.slice.UploadSession;
import app.upload.core.util.FileUriUtils;
import app.upload.core.util.UrlResolver;
import camera.control.CameraDeviceCloser;
import camera.control.CameraDeviceOpener;
import camera.control.CameraMarker;
import camera.control.CameraOpener;
import camera.control.CameraReleaser;
import camera.control.CapturedFrame;
import camera.control.ExceptionHandler;
import camera.control.SystemTrace;
import com.bytedance.mpaas.commonmonitor.SessionIdCommonParams;
import app.recorder.CameraEventCallback;
import app.video.editor.recorder.ReflectUtils;
import app.video.editor.report.extra.ReportParams;
import vendor.camera.VendorLog;
import app.media.core.PerformanceLevel;
import app.media.core.RequestCanceller;
import app.media.core.TaskInfo;
import app.capability.request.RequestManager;
import app.media.core.draw.ShapeUtils;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

public final class PolicyUtils {
   /**
    * Held weakly, so a registered handler can be garbage-collected, after which reportException
    * drops errors without notice.
    */
   public static WeakReference<ExceptionHandler> listener;
   /**
    * Volatile, so a reporter set on one thread is seen by metric calls on other threads; while it
    * is null, metric calls do nothing.
    */
   public static volatile CameraMarker reporter;
   public static Context appContext;

   /**
    * Converts the raw int with ShapeUtils.toIndex and CapabilityType.fromValue, then asks the
    * singleton RequestManager whether that type is supported.
    */
   public static boolean isCapabilitySupported(int capability) {
      return RequestManager.SingletonHolder.INSTANCE.isSupported(CapabilityType.fromValue(ShapeUtils.toIndex(capability)));
   }

   /**
    * The reporter is only checked for presence; the value itself goes to EventReporter.reportLong
    * with 0 as its first argument.
    */
   public static void recordMetricLong(String key, long value) {
      if(reporter != null) {
         Objects.requireNonNull((CameraEventCallback)reporter);
         EventReporter.reportLong(0, key, value);
      }

   }

   /**
    * Same gate as recordMetricLong, forwarding a string value instead.
    */
   public static void recordMetricString(String key, String value) {
      if(reporter != null) {
         Objects.requireNonNull((CameraEventCallback)reporter);
         EventReporter.reportString(0, key, value);
      }

   }

   /**
    * Wraps the capability, performance level and duration in a TaskInfo and hands it to
    * RequestCanceller.cancelTask; the result is always 0.
    */
   public static int dispatchCapability(int capability, int level, long duration) {
      RequestCanceller.cancelTask(new TaskInfo(CapabilityType.fromValue(ShapeUtils.toIndex(capability)), PerformanceLevel.fromValue(level), duration));
      return 0;
   }

   public static void putExtra(ReportParams params, String key, Object value) {
      if(params != null) {
         try {
            Map map = (Map)(Map.class.isInstance(null) ? Map.class.cast(null) : null);
            if(map != null) {
               map.put(key, value);
            }
         } catch (Exception e) {
            ;
         }
      }

   }

   /**
    * Calls android.os.FileUtils.setPermissions by reflection with the path, the mode and two -1
    * values. Any failure, including the method not being found, is swallowed, so callers get no
    * signal.
    */
   public static void setFilePermissions(String path, int mode) {
      Object[] args = new Object[]{path, Integer.valueOf(mode), Integer.valueOf(-1), Integer.valueOf(-1)};

      try {
         Class fileUtils = Class.forName("android.os.FileUtils");
         Method setPermissions = ReflectUtils.getMethod(fileUtils, "setPermissions", ReflectUtils.getParameterTypes(args));
         Object[] values = ReflectUtils.getArguments(args);
         setPermissions.invoke((Object)null, values);
      } catch (Exception e) {
         ;
      }

   }

   /**
    * Like dispatchCapability, but uses LEVEL_0 and zero duration, and marks the task done before
    * passing it on; returns 0.
    */
   public static int enableCapability(int capability) {
      TaskInfo task = new TaskInfo(CapabilityType.fromValue(ShapeUtils.toIndex(capability)), PerformanceLevel.LEVEL_0, 0L);
      task.done = true;
      RequestCanceller.cancelTask(task);
      return 0;
   }

   // Looks up a declared method whose parameter types accept the given arguments, walking up the class hierarchy.
   public static Method findMethod(Class<? extends Object> type, String name, Object[] args) {
      // Methods are scanned in getDeclaredMethods order, which Java leaves unspecified, and the
      // first match on name and arguments wins. Overloads that both accept the arguments may
      // therefore resolve either way.
      for(Method method : type.getDeclaredMethods()) {
         if(method.getName().equals(name)) {
            Class[] parameterTypes = method.getParameterTypes();
            boolean matches;
            if(parameterTypes == null || parameterTypes.length == 0) {
               matches = args == null || args.length == 0;
            } else if(args != null && parameterTypes.length == args.length) {
               matches = true;
               for(int i = 0; i < parameterTypes.length; ++i) {
                  // A null argument fits any parameter, but a non-null boxed value never fits a
                  // primitive parameter, because int.class is not assignable from Integer.class.
                  if(args[i] != null && !parameterTypes[i].isAssignableFrom(args[i].getClass())) {
                     matches = false;
                     break;
                  }
               }
            } else {
               matches = false;
            }

            if(matches) {
               return method;
            }
         }
      }

      // The search moves to the superclass only when no declared method of this class matches.
      // Interfaces are not searched, and null is returned once Object has been passed.
      Class<?> superclass = type.getSuperclass();
      if(superclass != null) {
         return findMethod(superclass, name, args);
      }

      return null;
   }

   /**
    * Headers for uploading one byte range. The range is inclusive, so start 0 and end 1023 give
    * "0-1023" with Content-Length 1024.
    */
   public static Map<String, String> buildRangeHeaders(UploadSession session) {
      HashMap<String, String> headers = new HashMap<>();
      headers.put("t-u-l-n-md5", session.config.md5);
      Objects.requireNonNull(session.config);
      headers.put("t-u-l-n-sn", "");
      headers.put("t-u-l-n-range", session.getStart() + "-" + session.getEnd());
      headers.put("Content-Length", String.valueOf(session.getEnd() - session.getStart() + 1L));
      headers.put("Content-Type", "application/octet-stream");
      headers.put("t-u-l-n-user-key", session.config.userKey);
      headers.put("Host", "www.upload-gateway.example");
      // Each call draws a new random long for this header.
      headers.put("x-ttnet-isolation-info", String.valueOf((new Random()).nextLong()));
      // Extra headers are written last, so they replace any default header with the same name;
      // entries with a null key or a null value are skipped.
      Map<String, String> extraHeaders = session.config.extraHeaders;
      if(extraHeaders != null) {
         for(Map.Entry<String, String> entry : extraHeaders.entrySet()) {
            if(entry.getKey() != null && entry.getValue() != null) {
               headers.put(entry.getKey(), entry.getValue());
            }
         }
      }

      return headers;
   }

   /**
    * Appends the data path to the base URL that UrlResolver derives from the session config.
    */
   public static String buildDataUrl(UploadSession session) {
      return UrlResolver.resolveBaseUrl(session.config) + "/v1/Data";
   }

   /**
    * Headers for the whole-file request. They carry the total size as text and use the session
    * priority as the message type.
    */
   public static Map<String, String> buildFileHeaders(UploadSession session, Context context) {
      HashMap<String, String> headers = new HashMap<>();
      headers.put("t-u-l-n-md5", session.config.md5);
      headers.put("t-u-l-n-total", "" + session.config.total);
      String name = session.config.path;
      String fileName = session.config.fileName;
      // An explicit non-empty fileName wins. Otherwise the path is resolved through FileUriUtils
      // when getUriType is not 1, and only its last segment is kept. A null path or any exception
      // leaves the name null, and the HashMap stores that as a null header value.
      if(fileName != null && !fileName.isEmpty()) {
         name = fileName;
      } else if(name != null) {
         try {
            if(FileUriUtils.getUriType(name) != 1) {
               String resolved = FileUriUtils.resolveFilePath(Uri.parse(name), context);
               if(resolved != null) {
                  name = resolved;
               }
            }

            // File.getName keeps only the final segment, so "/a/b/clip.mp4" becomes "clip.mp4".
            name = (new File(name)).getName();
         } catch (Exception e) {
            e.printStackTrace();
            name = null;
         }
      }

      headers.put("t-u-l-n-file-name", name);
      Objects.requireNonNull(session.config);
      headers.put("t-u-l-n-sn", "");
      headers.put("t-u-l-n-msg-type", "" + session.priority);
      headers.put("Content-Type", "application/octet-stream");
      headers.put("t-u-l-n-user-key", session.config.userKey);
      headers.put("Host", "www.upload-gateway.example");
      headers.put("x-ttnet-isolation-info", String.valueOf((new Random()).nextLong()));
      // As in buildRangeHeaders, non-null extra headers override the defaults.
      Map<String, String> extraHeaders = session.config.extraHeaders;
      if(extraHeaders != null) {
         for(Map.Entry<String, String> entry : extraHeaders.entrySet()) {
            if(entry.getKey() != null && entry.getValue() != null) {
               headers.put(entry.getKey(), entry.getValue());
            }
         }
      }

      return headers;
   }

   /**
    * Uses the same base URL as buildDataUrl, with the query path appended.
    */
   public static String buildQueryUrl(UploadSession session) {
      return UrlResolver.resolveBaseUrl(session.config) + "/v1/query";
   }

   /**
    * Keys each VideoInfo by the index of the Resolution whose TYPE_VIDEO string equals the info's
    * value for key 7. Null or unmatched infos go under Resolution.Undefine's index. When two infos
    * share an index, the later one replaces the earlier one.
    */
   public static SparseArray<VideoInfo> indexVideoInfoByResolution(VideoRef ref) {
      SparseArray<VideoInfo> result = new SparseArray<>();
      if(ref != null && ref.getVideoInfoList() != null) {
         for(VideoInfo info : ref.getVideoInfoList()) {
            int index = -1;
            boolean found = false;
            if(info != null) {
               String value = info.getValueStr(7);
               for(Resolution resolution : Resolution.getAllResolutions()) {
                  if(resolution.toString(VideoRef.TYPE_VIDEO).equals(value)) {
                     index = resolution.getIndex();
                     found = true;
                     break;
                  }
               }
            }

            if(!found) {
               index = Resolution.Undefine.getIndex();
            }

            // Entries whose index is negative are left out of the array.
            if(index >= 0) {
               result.put(index, info);
            }
         }
      }

      return result;
   }

   /**
    * Builds the monitor header from device, user, package and version data, then registers it
    * under the monitor app id with SessionIdCommonParams as the common-params source.
    */
   public static void initSdkMonitor(Context context, String deviceId, String userId, String versionCode) {
      JSONObject header = new JSONObject();
      try {
         header.put("device_id", deviceId);
         try {
            header.put("app_version",
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 128).versionName);
         } catch (PackageManager.NameNotFoundException e) {
            header.put("app_version", "vesdk:11.9.0.77_c3e6466b9_2");
         }
         header.put("ve_version", "11.9.0.77_c3e6466b9_2");
         header.put("effect_version", "11.9.0_dev_25_client_202208301628_0bd0212ab63");
         header.put("model", Build.MODEL);
         header.put("channel", "11.9.0.77_c3e6466b9_2");
         header.put("package_name", context.getPackageName());
         header.put("user_id", userId);
         header.put("version_code", versionCode);
      } catch (JSONException e) {
         e.printStackTrace();
      }
      SDKMonitorUtils.initMonitor(context, "YOUR_MONITOR_APP_ID", header, SessionIdCommonParams.INSTANCE);
   }

   /**
    * The comparison is strict: a difference exactly equal to tolerance, or any NaN operand,
    * returns false.
    */
   public static boolean isWithinTolerance(float first, float second, float tolerance) {
      return Math.abs(first - second) < tolerance;
   }

   /**
    * Forwards the error to the handler held in listener if one is set and not yet collected;
    * otherwise the error is dropped.
    */
   public static void reportException(Throwable error) {
      WeakReference<ExceptionHandler> reference = listener;
      ExceptionHandler handler;
      if(reference == null) {
         handler = null;
      } else {
         handler = reference.get();
      }

      if(handler != null) {
         handler.onException(error);
      }

   }

   /**
    * A null category becomes an empty JSON object. Nothing is sent when getSdkMonitor returns
    * null, and the monitor is looked up twice, once for the check and once for the call.
    */
   public static void reportStatus(String serviceName, int status, JSONObject category) {
      if(category == null) {
         try {
            category = new JSONObject();
         } catch (Exception e) {
            ;
         }
      }

      if(getSdkMonitor() != null) {
         getSdkMonitor().monitorStatusAndDuration(serviceName, status, category, (JSONObject)null);
      }

   }

   /**
    * Opens the camera through the privacy cert check with a CameraOpener for the id. Any Exception
    * is logged and null is returned, so callers must check for null.
    */
   public static Camera openCamera1(Cert cert, int cameraId) {
      VendorLog.debug("TECamera1PolicyAdapter", "check privacy, Camera open");

      Camera camera;
      try {
         camera = VEPrivacyCertCheckEntry.Camera.open(cert, new CameraOpener(cameraId));
      } catch (Exception e) {
         VendorLog.errorTrace("TECamera1PolicyAdapter", "Exception occur:", e);
         camera = null;
      }

      return camera;
   }

   /**
    * Opens a camera2 device through the privacy cert check; the device arrives through callback on
    * handler. CameraAccessException is rethrown to the caller, other Exceptions are only logged,
    * and the trace section is ended on both paths.
    */
   @SuppressLint({"MissingPermission"})
   @RequiresApi(
      api = 21
   )
   public static void openCamera2(Cert cert, CameraManager manager, @NonNull String cameraId, @NonNull CameraDevice.StateCallback callback, @Nullable Handler handler) throws CameraAccessException {
      VendorLog.debug("TECamera2PolicyAdapter", "check privacy, Camera open");
      SystemTrace.beginSection("TECamera2PolicyAdapter-openCamera");

      try {
         VEPrivacyCertCheckEntry.Camera.open(cert, new CameraDeviceOpener(manager, cameraId, callback, handler));
      } catch (CameraAccessException e) {
         // The section is ended before rethrowing because the endSection after the try is skipped
         // when the exception escapes, and begin and end must stay paired.
         SystemTrace.endSection();
         throw e;
      } catch (Exception e) {
         VendorLog.errorTrace("TECamera2PolicyAdapter", "Exception occur:", e);
      }

      SystemTrace.endSection();
   }

   /**
    * Unwraps ContextWrapper base contexts recursively until an Activity is reached. Returns null
    * for null input or when the chain ends in a context that is not a wrapper.
    */
   public static Activity findActivity(Context context) {
      Activity activity;
      if(context == null) {
         activity = null;
      } else if(Activity.class.isInstance(context)) {
         activity = (Activity)context;
      } else if(ContextWrapper.class.isInstance(context)) {
         activity = findActivity(((ContextWrapper)context).getBaseContext());
      } else {
         activity = null;
      }

      return activity;
   }

   /**
    * Creates an instance of the named class through its declared (String, Class) constructor,
    * which is made accessible first. Any failure, such as a missing class or constructor, is
    * logged and yields null.
    */
   @RequiresApi(
      api = 21
   )
   public static Object generateCamera2Key(String className, String keyName, Class<?> type) {
      try {
         Constructor constructor = Class.forName(className).getDeclaredConstructor(String.class, Class.class);
         if(constructor != null) {
            constructor.setAccessible(true);
            return constructor.newInstance(keyName, type);
         }
      } catch (Exception e) {
         VendorLog.errorTrace("VendorCameraUtils", "generateCamera2Key for " + className + ", exception occurred.", e);
      }

      return null;
   }

   /**
    * Maps the int to a SCREEN_ORIENTATION_ name for logging; values outside -1 to 14 come back as
    * decimal text, so 20 gives "20".
    */
   public static String orientationName(int orientation) {
      String name;
      switch(orientation) {
      case -1:
         name = "SCREEN_ORIENTATION_UNSPECIFIED";
         break;
      case 0:
         name = "SCREEN_ORIENTATION_LANDSCAPE";
         break;
      case 1:
         name = "SCREEN_ORIENTATION_PORTRAIT";
         break;
      case 2:
         name = "SCREEN_ORIENTATION_USER";
         break;
      case 3:
         name = "SCREEN_ORIENTATION_BEHIND";
         break;
      case 4:
         name = "SCREEN_ORIENTATION_SENSOR";
         break;
      case 5:
         name = "SCREEN_ORIENTATION_NOSENSOR";
         break;
      case 6:
         name = "SCREEN_ORIENTATION_SENSOR_LANDSCAPE";
         break;
      case 7:
         name = "SCREEN_ORIENTATION_SENSOR_PORTRAIT";
         break;
      case 8:
         name = "SCREEN_ORIENTATION_REVERSE_LANDSCAPE";
         break;
      case 9:
         name = "SCREEN_ORIENTATION_REVERSE_PORTRAIT";
         break;
      case 10:
         name = "SCREEN_ORIENTATION_FULL_SENSOR";
         break;
      case 11:
         name = "SCREEN_ORIENTATION_USER_LANDSCAPE";
         break;
      case 12:
         name = "SCREEN_ORIENTATION_USER_PORTRAIT";
         break;
      case 13:
         name = "SCREEN_ORIENTATION_FULL_USER";
         break;
      case 14:
         name = "SCREEN_ORIENTATION_LOCKED";
         break;
      default:
         name = Integer.toString(orientation);
      }

      return name;
   }

   /**
    * Null or empty input gives a new empty array; a null element throws NullPointerException on
    * unboxing.
    */
   public static int[] toIntArray(List<Integer> list) {
      if(list != null && !list.isEmpty()) {
         int[] result = new int[list.size()];
         for(int i = 0; i < list.size(); ++i) {
            result[i] = list.get(i).intValue();
         }

         return result;
      }

      return new int[0];
   }

   /**
    * Returns the first of the first 30 Resolution constants whose TYPE_VIDEO string equals value,
    * compared null-safely with TextUtils.equals. Returns Resolution.Standard when none matches.
    */
   public static Resolution resolutionFromString(String value) {
      Resolution[] resolutions = Resolution.values();
      for(int i = 0; i < 30; ++i) {
         Resolution resolution = resolutions[i];
         if(TextUtils.equals(value, resolution.toString(VideoRef.TYPE_VIDEO))) {
            return resolution;
         }
      }

      return Resolution.Standard;
   }

   /**
    * Maps the format's enum ordinal: 0 gives -2, 3 gives -3, 17 gives 1 and every other ordinal
    * gives -1. Reordering the enum therefore changes the results.
    */
   public static int toStatusCode(CapturedFrame.PixelFormatInfo format) {
      int code;
      switch(format.ordinal()) {
      case 0:
         code = -2;
         break;
      case 3:
         code = -3;
         break;
      case 17:
         code = 1;
         break;
      default:
         code = -1;
      }

      return code;
   }

   /**
    * Integer division rounded up for positive inputs, e.g. 10 and 4 give 13 / 4 = 3. A divisor of
    * 0 throws ArithmeticException, and dividend + divisor - 1 must fit in an int.
    */
   public static int ceilDiv(int dividend, int divisor) {
      return (dividend + divisor - 1) / divisor;
   }

   /**
    * An IOException from close is ignored; runtime exceptions still propagate.
    */
   public static void closeQuietly(Closeable closeable) {
      if(closeable != null) {
         try {
            closeable.close();
         } catch (IOException e) {
            ;
         }
      }

   }

   /**
    * Same as closeQuietly, for a ZipFile.
    */
   public static void closeZipQuietly(ZipFile file) {
      if(file != null) {
         try {
            file.close();
         } catch (IOException e) {
            ;
         }
      }

   }

   /**
    * Releases the camera through the privacy cert check with a CameraReleaser; Exceptions are
    * logged, not thrown.
    */
   public static void closeCamera1(Cert cert, @NonNull Camera camera) {
      VendorLog.debug("TECamera1PolicyAdapter", "check privacy, Camera close");

      try {
         VEPrivacyCertCheckEntry.Camera.close(cert, new CameraReleaser(camera));
      } catch (Exception e) {
         VendorLog.errorTrace("TECamera1PolicyAdapter", "Exception occur:", e);
      }

   }

   /**
    * Closes the device through the privacy cert check inside a trace section. The section is ended
    * after the call whether or not it threw an Exception.
    */
   @RequiresApi(
      api = 21
   )
   public static void closeCamera2(Cert cert, @NonNull CameraDevice device) {
      VendorLog.debug("TECamera2PolicyAdapter", "check privacy, Camera close");
      SystemTrace.beginSection("TECamera2PolicyAdapter-closeCamera");

      try {
         VEPrivacyCertCheckEntry.Camera.close(cert, new CameraDeviceCloser(device));
      } catch (Exception e) {
         VendorLog.errorTrace("TECamera2PolicyAdapter", "Exception occur:", e);
      }

      SystemTrace.endSection();
   }

   /**
    * Linear scan; a null array contains nothing.
    */
   public static boolean containsInt(int[] values, int target) {
      if(values == null) {
         return false;
      }

      for(int value : values) {
         if(value == target) {
            return true;
         }
      }

      return false;
   }

   /**
    * Does nothing when view is null. Otherwise clears FLAG_FULLSCREEN on the window if it is set,
    * then sets the view's system UI visibility to the base flag value ORed with extraFlags. The
    * call is skipped when the view already has exactly that value.
    */
   @TargetApi(16)
   public static void applyImmersiveMode(Window window, View view, int extraFlags) {
      if(view == null) {
         return;
      }

      if(isFullscreenFlagSet(window)) {
         window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
      }

      int current = view.getSystemUiVisibility();
      int flags = 5124;
      if(extraFlags != 0) {
         flags = 5124 | extraFlags;
      }

      if(current != flags) {
         view.setSystemUiVisibility(flags);
      }

   }

   /**
    * Fetches the monitor registered under the app id that initSdkMonitor uses; an exception is
    * printed and yields null.
    */
   public static SDKMonitor getSdkMonitor() {
      SDKMonitor monitor;
      try {
         monitor = SDKMonitorUtils.getInstance("YOUR_MONITOR_APP_ID");
      } catch (Exception e) {
         e.printStackTrace();
         monitor = null;
      }

      return monitor;
   }

   /**
    * Rounds value to a multiple of alignment, up unless alignDown is true, by clearing the low
    * bits with alignment - 1 as a mask, so alignment must be a power of two. With alignment 8, 13
    * rounds up as 20 - (20 & 7) = 16 and down as 13 - 5 = 8.
    */
   public static int alignUp(int value, int alignment, boolean alignDown) {
      if(!alignDown) {
         value += alignment - 1;
      }

      return value - (value & alignment - 1);
   }

   /**
    * Type 1 selects OkHttpUploadClient; any other value selects RetrofitUploadClient.
    */
   public static UploadClient createDecoderByType(int type) {
      UploadClient client;
      if(type == 1) {
         client = new OkHttpUploadClient();
      } else {
         client = new RetrofitUploadClient();
      }

      return client;
   }

   /**
    * Rebuilds the whole resolution index on every call, and returns null when no info has that
    * index.
    */
   public static VideoInfo getVideoInfo(VideoRef ref, int resolutionIndex) {
      return indexVideoInfoByResolution(ref).get(resolutionIndex);
   }

   /**
    * Returns false for a null window or null attributes; otherwise tests the FLAG_FULLSCREEN bit.
    */
   public static boolean isFullscreenFlagSet(Window window) {
      return window != null && window.getAttributes() != null && (window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN;
   }

   /**
    * Finds a static method with findMethod and invokes it with args. If none matches,
    * setAccessible fails on null, and that failure, like any invoke error, is logged and turned
    * into a null result. The cast to T is unchecked, so a wrong T fails at the caller.
    */
   public static <T> T invokeStaticMethod(String className, String methodName, Object[] args) {
      try {
         Method method = findMethod(Class.forName(className), methodName, args);
         method.setAccessible(true);
         return (T) method.invoke((Object)null, args);
      } catch (Exception e) {
         VendorLog.warn("TEReflectUtil", "couldn't invoke " + methodName + ", " + e);
         return null;
      }
   }

   /**
    * The prefix check is case-sensitive, so "Content:" does not match.
    */
   public static boolean isContentOrFileUri(String value) {
      return value != null && (value.startsWith("content:") || value.startsWith("file:"));
   }

   /**
    * Uses an absolute tolerance of 1e-5, so 0.5f and 0.500004f count as equal.
    */
   public static boolean isFloatEqual(float first, float second) {
      return isWithinTolerance(first, second, 1.0E-5F);
   }
}
