package com.quasavex.assistantphone;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.fragment.app.FragmentActivity;

import com.bytedance.picovr.toplayer.main.tabs.my.ui.CustomGridLayoutKt;

import app.config.bundled.DefaultMineItemsProvider;
import app.config.bundled.MineItem;
import app.core.assistant.connect.tracking.menu.device.DevicePageTracker;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import kotlin.Unit;

/** Part P1: the My tab. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class P1MineTest {

  /** Job 7 (My tab): the item grid shows each configured entry by name, four to a row. */
  @Test
  public void myTabGridShowsConfiguredItemsFourToARow() {
    FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    List<MineItem> items = new DefaultMineItemsProvider().create().getList();
    ComposeView view = new ComposeView(activity);
    activity.setContentView(view);
    view.setContent(() -> {
      CustomGridLayoutKt.CustomGridLayout(activity, items, new DevicePageTracker());
      return Unit.INSTANCE;
    });

    List<String> texts = new ArrayList<>();
    collectTexts(view, texts);
    assertEquals(List.of("Payment Methods", "Coupons", "Code Redemption", "Subscriptions", "Support"), texts);
    ViewGroup grid = (ViewGroup) view.getChildAt(0);
    assertEquals(2, grid.getChildCount());
  }

  private static void collectTexts(View view, List<String> out) {
    if (view instanceof TextView) {
      out.add(((TextView) view).getText().toString());
    } else if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        collectTexts(group.getChildAt(i), out);
      }
    }
  }
}
