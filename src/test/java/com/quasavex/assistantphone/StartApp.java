/*
 * Runs the app in Robolectric from its launcher intent and prints the visible text of the current
 * screen whenever it changes. The test loop advances the main looper one second at a time. Each
 * second it takes at most one newly started activity intent and hands it to the static start
 * helper. That helper keeps one controller per activity class, so a running singleTask activity
 * gets onNewIntent instead of a second instance. Text and taps both walk the same window roots:
 * the decor view, the latest showing dialog, and window-manager roots whose context unwraps to the
 * current activity.
 */
package com.quasavex.assistantphone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import androidx.startup.InitializationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Runs the app as a phone would: the manifest's application (MyApplication) is created, the launcher
 * activity (SplashActivity) starts, each activity the app starts is started in turn, and what the screen
 * shows is printed as it changes.
 * -Dtaps=Agree,Store taps the views showing those texts, one a screen change.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

  @Test
  public void start() {
    // The provider and the storage state are set before the first activity is built, so the
    // launcher activity already sees them during its own start.
    Application app = RuntimeEnvironment.getApplication();
    // Robolectric does not create manifest providers; androidx.startup's starts ProcessLifecycleOwner.
    Robolectric.setupContentProvider(InitializationProvider.class, app.getPackageName() + ".androidx-startup");
    // A phone's shared storage is mounted; Robolectric's starts removed.
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    // Blank entries are dropped, so "Agree, ,Store" queues Agree then Store. An unset property
    // splits to one empty string and gives an empty queue.
    Deque<String> taps = new ArrayDeque<>();
    for (String tap : System.getProperty("taps", "").split(",")) {
      if (!tap.trim().isEmpty()) {
        taps.add(tap.trim());
      }
    }
    // The intent has no component, so the start helper finds the launcher activity through the
    // package manager.
    Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
    Activity screen = start(app, launch, null);
    // Null comes back only when the launcher intent resolves to no activity or to no loadable
    // class, leaving nothing to watch.
    if (screen == null) {
      return;
    }
    String shown = "";
    // The loop ends at the "seconds" property (default 30) or after 8 seconds in a row with
    // neither a text change nor a tap. For example, text that changes at 5s and stays the same
    // from 6s to 13s makes quiet reach 8, so the loop stops before 14s.
    for (int second = 0, quiet = 0; second < Integer.getInteger("seconds", 30) && quiet < 8; second++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
      // This removes one intent from the started queue, so a second intent started in the same
      // second waits for the next pass.
      Intent next = shadowOf(app).getNextStartedActivity();
      if (next != null) {
        screen = start(app, next, screen);
      }
      String now = texts(screen);
      // A change resets quiet, and taps are tried only on a second with no change, so each tap
      // waits for the screen to hold still.
      if (!now.equals(shown)) {
        System.out.println("[" + second + "s] " + screen.getClass().getSimpleName() + ": " + now);
        shown = now;
        quiet = 0;
      } else if (!taps.isEmpty() && tap(screen, taps.peek())) {
        taps.poll();
      } else {
        quiet++;
      }
    }
  }

  /**
   * Maps activity class name to the last controller built for it. The singleTask reuse check needs
   * this map.
   */
  private static final Map<String, ActivityController<? extends Activity>> controllers = new HashMap<>();

  private static Activity start(Application app, Intent intent, Activity current) {
    // The resolve result gives the name for implicit intents and the launch mode for both kinds.
    // If an explicit intent resolves to nothing, the singleTask check is skipped and a fresh
    // activity is built.
    ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
    String name = intent.getComponent() != null ? intent.getComponent().getClassName() : info == null ? null : info.activityInfo.name;
    if (name == null) {
      System.out.println("no activity for " + intent);
      return current;
    }
    // a singleTask activity already running gets the intent through onNewIntent, as on a phone
    ActivityController<? extends Activity> running = controllers.get(name);
    // Reuse requires all three: a resolved launch mode of singleTask, an earlier controller, and
    // that its activity is not destroyed. Otherwise a new controller replaces the map entry.
    if (info != null && info.activityInfo.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK && running != null && !running.get().isDestroyed()) {
      return running.newIntent(intent).get();
    }
    try {
      Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
      // setup() takes the activity through create to resume and makes it visible, like a launch on
      // a phone.
      ActivityController<? extends Activity> started = Robolectric.buildActivity(type, intent).setup();
      controllers.put(name, started);
      return started.get();
    } catch (ClassNotFoundException e) {
      System.out.println("no class " + name);
      return current;
    }
  }

  /**
   * Other window roots are added only when absent, because the decor view and the dialog window
   * are also registered with the window manager.
   */
  private static List<View> roots(Activity screen) {
    List<View> roots = new ArrayList<>(Arrays.asList(screen.getWindow().getDecorView()));
    Dialog dialog = ShadowDialog.getLatestDialog();
    if (dialog != null && dialog.isShowing()) {
      roots.add(dialog.getWindow().getDecorView());
    }
    // popup windows of this screen are windows of their own
    WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
    for (String name : windows.getViewRootNames()) {
      View root = windows.getRootView(name);
      // Identity comparison drops windows of earlier activities and of non-activity contexts.
      if (root != null && !roots.contains(root) && activityOf(root.getContext()) == screen) {
        roots.add(root);
      }
    }
    return roots;
  }

  /**
   * Unwraps wrapper contexts, such as a dialog's theme wrapper, until an Activity is found. The
   * Application's base context is not a wrapper, so application windows give null.
   */
  private static Activity activityOf(Context context) {
    while (context instanceof ContextWrapper && !(context instanceof Activity)) {
      context = ((ContextWrapper) context).getBaseContext();
    }
    return context instanceof Activity ? (Activity) context : null;
  }

  /**
   * Texts are ordered depth-first, decor first, then dialog and popups, for example "Allow | Not
   * now".
   */
  private static String texts(Activity screen) {
    List<String> texts = new ArrayList<>();
    for (View root : roots(screen)) {
      collect(root, texts);
    }
    return String.join(" | ", texts);
  }

  private static void collect(View view, List<String> texts) {
    // A view that is not VISIBLE hides its whole subtree.
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    // Empty texts are skipped so blank fields add no separators.
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      texts.add(((TextView) view).getText().toString());
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        collect(((ViewGroup) view).getChildAt(i), texts);
      }
    }
  }

  /** Taps the view showing text; false (and the tap waits) while no view shows it. */
  private static boolean tap(Activity screen, String text) {
    // Roots are searched in the same order as the printed text, so a match in the activity wins
    // over the same text in a dialog. The click runs at once, and its posted effects show on later
    // idles.
    for (View root : roots(screen)) {
      View found = find(root, text);
      if (found != null) {
        System.out.println("tap " + text);
        found.performClick();
        return true;
      }
    }
    return false;
  }

  /** The visible view whose text is text (not one that only contains it). */
  private static View find(View view, String text) {
    if (view.getVisibility() != View.VISIBLE) {
      return null;
    }
    // contentEquals compares characters, so styled or spanned text still matches its plain string.
    if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
      return view;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        View found = find(((ViewGroup) view).getChildAt(i), text);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }
}
