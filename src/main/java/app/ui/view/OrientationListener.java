/*
 * Maps raw sensor angles to a requested screen orientation for an activity held by an
 * OrientationHelper. Each reading is first passed to the helper's listener as a raw rotation. Only
 * when the helper's lastOrientation is 2 does the angle choose one of four orientation constants.
 * The chosen value is stored in the helper's state, requested on the activity through its weak
 * reference, and reported through onOrientationChanged. The state check before each change keeps
 * the same orientation from being requested again on every reading.
 */
package app.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import java.lang.ref.WeakReference;

import app.pay.sdk.base.util.DensityUtils;

public final class OrientationListener extends OrientationEventListener {
   /**
    * Shared helper whose listener, lastOrientation, state and activityRef are read, and partly
    * written, on every reading.
    */
   public final OrientationHelper controller;

   // While the helper is in mode 2, the sensor angle picks the requested screen orientation
   // (1 portrait, 8 reverse landscape, 9 reverse portrait, 0 landscape).
   @Override
   public void onOrientationChanged(int orientation) {
      OrientationHelper helper = this.controller;
      OrientationHelper.OrientationCallback listener = helper.listener;
      if (listener != null) {
         // The raw angle is forwarded before the mode check, so listeners see rotations in every
         // mode.
         listener.onScreenRotated(orientation);
      }

      if (helper.lastOrientation != 2) {
         return;
      }

      // Angles 0 to 45 take the else branch and ask for portrait. Everything else is split into
      // bands below; for example, a reading of 100 falls in 46 to 135 and requests reverse
      // landscape.
      if (orientation < 0 || 45 < orientation) {
         if (46 <= orientation && 135 >= orientation) {
            if (helper.state == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
               return;
            }

            // state is written before the activity is looked up. If the activity has been
            // collected, the new state is kept without a request, and later readings in the same
            // band return early.
            helper.state = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            WeakReference<Activity> activityRef = helper.activityRef;
            if (activityRef != null) {
               Activity activity = activityRef.get();
               if (activity != null) {
                  activity.setRequestedOrientation(helper.state);
                  OrientationHelper.OrientationCallback callback = helper.listener;
                  if (callback != null) {
                     callback.onOrientationChanged(helper.state);
                  }
               }
            }

            return;
         }

         // Example: a reading of 180 lands here and asks for reverse portrait.
         if (136 <= orientation && 225 >= orientation) {
            if (helper.state == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
               return;
            }

            helper.state = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
            WeakReference<Activity> activityRef = helper.activityRef;
            if (activityRef != null) {
               Activity activity = activityRef.get();
               if (activity != null) {
                  activity.setRequestedOrientation(helper.state);
                  OrientationHelper.OrientationCallback callback = helper.listener;
                  if (callback != null) {
                     callback.onOrientationChanged(helper.state);
                  }
               }
            }

            return;
         }

         // 226 to 315 asks for landscape, for example a reading of 270.
         if (226 <= orientation && 315 >= orientation) {
            if (helper.state == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
               return;
            }

            helper.state = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            WeakReference<Activity> activityRef = helper.activityRef;
            if (activityRef != null) {
               Activity activity = activityRef.get();
               if (activity != null) {
                  activity.setRequestedOrientation(helper.state);
                  OrientationHelper.OrientationCallback callback = helper.listener;
                  if (callback != null) {
                     callback.onOrientationChanged(helper.state);
                  }
               }
            }

            return;
         }

         // When the angle can't be determined, the current screen shape decides instead of a band.
         if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
            WeakReference<Activity> activityRef = helper.activityRef;
            if (activityRef != null) {
               Activity activity = activityRef.get();
               if (activity != null) {
                  // With width at least height, for example 2400 by 1080, landscape is requested
                  // only if the state was portrait; otherwise nothing changes. A taller screen
                  // always requests portrait and notifies, even when the state already is
                  // portrait.
                  if (DensityUtils.getScreenWidth(activity) >= DensityUtils.getScreenHeight(activity)) {
                     if (helper.state != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                        return;
                     }

                     helper.state = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                     activity.setRequestedOrientation(helper.state);
                     OrientationHelper.OrientationCallback callback = helper.listener;
                     if (callback != null) {
                        callback.onOrientationChanged(helper.state);
                     }
                  } else {
                     helper.state = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                     activity.setRequestedOrientation(helper.state);
                     OrientationHelper.OrientationCallback callback = helper.listener;
                     if (callback != null) {
                        callback.onOrientationChanged(helper.state);
                     }
                  }

                  return;
               }
            }

            return;
         }

         // Remaining readings, 316 to 359 from the sensor, ask for portrait just like the 0 to 45
         // range.
         if (helper.state == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            return;
         }

         helper.state = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
         WeakReference<Activity> activityRef = helper.activityRef;
         if (activityRef != null) {
            Activity activity = activityRef.get();
            if (activity != null) {
               activity.setRequestedOrientation(helper.state);
               OrientationHelper.OrientationCallback callback = helper.listener;
               if (callback != null) {
                  callback.onOrientationChanged(helper.state);
               }
            }
         }
      } else {
         if (helper.state == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            return;
         }

         helper.state = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
         WeakReference<Activity> activityRef = helper.activityRef;
         if (activityRef != null) {
            Activity activity = activityRef.get();
            if (activity != null) {
               activity.setRequestedOrientation(helper.state);
               OrientationHelper.OrientationCallback callback = helper.listener;
               if (callback != null) {
                  callback.onOrientationChanged(helper.state);
               }
            }
         }
      }

   }

   /**
    * The helper must be set up before the sensor is enabled, since each reading dereferences it
    * without a null check.
    */
   public OrientationListener(OrientationHelper helper, Context context) {
      super(context);
      this.controller = helper;
   }
}
