/*
 * Shows the outcome of a payment. showLoadingState displays the loading layout, and showStatus
 * later replaces it with a status icon, colour, text and an optional button. Error codes and back
 * presses follow one polling rule: once the inherited poll task has reached its limit the page
 * shows the processing state, and otherwise another poll is scheduled. Taps on the status button
 * or the back arrow are reported to the inherited callback with a label.
 */
package app.cashier.result;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.ttcjpaysdk.base.theme.widget.CJPayCustomButton;
import com.bytedance.ies.xbridge.pay.R;

import app.pay.sdk.base.CJPayEventTracker;
import app.cashier.model.CounterDataModel;
import app.ui.view.PollTask;
import app.cashier.state.PayDataHolder;
import app.pay.sdk.base.util.DensityUtils;
import app.ui.style.FontUtils;
import pay.session.PaySession;

public class PaymentResultPage extends BasePaymentPage {
   public LinearLayout rootView;
   public ImageView backView;
   public TextView titleView;
   public LinearLayout statusLayout;
   public FrameLayout statusIconLayout;
   public ImageView statusIcon;
   public TextView statusView;
   public CJPayCustomButton statusButton;
   public TextView statusButtonShadow;
   public FrameLayout loadingOuterLayout;
   public LinearLayout loadingLayout;
   public TextView totalUnit;
   public TextView totalValue;
   public TextView detailInfo;

   @Override
   public void showTitle() {
      TextView titleView = this.titleView;
      CounterDataModel config = PayDataHolder.config;
      String title = null;
      if (TextUtils.isEmpty(null)) {
         Context context = this.context;
         // The title always comes from the string resource here, so context must be non-null.
         // Unlike showStatus, this method does not check it.
         title = context.getResources().getString(R.string.cj_pay_integrated_payment_result);
      }

      titleView.setText(title);
   }

   @Override
   public void onPageShow() {
   }

   @Override
   public void onPageHide() {
   }

   @Override
   public void onVisibilityChanged(boolean visible) {
   }

   @Override
   public void onErrorCode(String code) {
      // The hash comparison is a quick filter before equals. Only the exact code GW400008 ends the
      // session, after the spinner stops and result code 108 is recorded. A null code throws here.
      if (code.hashCode() == 623413620 && code.equals("GW400008")) {
         this.stopLoading();
         CJPayEventTracker.getInstance().setResultCode(108);
         PaySession.finish();
      } else {
         // Any other code follows the polling rule. At the limit the page shows status 2 with its
         // button; below it, another poll is scheduled. Without a poll task nothing happens.
         PollTask task = this.pollTask;
         if (task != null && task.isMaxReached()) {
            showStatus(2, false, true);
         } else {
            task = this.pollTask;
            if (task != null) {
               task.schedule();
            }
         }
      }

   }

   @Override
   public void handleBackPressed() {
      // Back presses do not leave the page. They show status 2 once polling is exhausted and
      // otherwise trigger another poll.
      PollTask task = this.pollTask;
      if (task != null) {
         if (task.isMaxReached()) {
            showStatus(2, false, true);
            return;
         }
      }

      task = this.pollTask;
      if (task != null) {
         task.schedule();
      }

   }

   public final void updateDetailInfo() {
      this.totalValue.setVisibility(View.GONE);
      this.totalUnit.setVisibility(View.GONE);
      // Leaves detailInfo as it is when either the view or the inherited envelope is null.
      if (this.detailInfo != null) {
         if (this.envelope != null) {
            // The gray text branch runs only for a non-empty string; otherwise the view is hidden.
            if (!TextUtils.isEmpty("")) {
               TextView detailInfo = this.detailInfo;
               detailInfo.setText("");
               Context context = detailInfo.getContext();
               int color = context.getResources().getColor(R.color.cj_pay_color_gray_153);
               detailInfo.setTextColor(color);
               detailInfo.setVisibility(View.VISIBLE);
            } else {
               this.detailInfo.setVisibility(View.GONE);
            }
         }
      }
   }

   public final void showStatus(final int status, boolean loadingRelease, final boolean result) {
      // The guard reads as (envelope == null && status != 5) || context == null. Status 5 is the
      // only status shown without an envelope, and nothing is shown without a context.
      if (this.envelope == null && status != 5 || this.context == null) {
         return;
      }

      // The layouts swap before the switch, so a status outside 1 to 5 still hides the loading
      // layout and shows the back arrow, leaving the status views unchanged.
      this.loadingOuterLayout.setVisibility(View.GONE);
      this.statusLayout.setVisibility(View.VISIBLE);
      Context context;
      String statusText;
      switch(status) {
      // Success hides the totals directly instead of calling updateDetailInfo, so detailInfo keeps
      // its previous state.
      case 1:
         context = this.context;
         statusText = context.getResources().getString(R.string.cj_pay_integrated_succeed);
         this.showStatusView(R.drawable.cj_pay_icon_pay_succeed, R.color.cj_pay_color_green, statusText, result);
         this.totalValue.setVisibility(View.GONE);
         this.totalUnit.setVisibility(View.GONE);
         break;
      case 2:
         context = this.context;
         statusText = context.getResources().getString(R.string.cj_pay_integrated_processing);
         this.showStatusView(R.drawable.cj_pay_icon_pay_processing, R.color.cj_pay_color_blue_4c99f3, statusText, result);
         this.updateDetailInfo();
         break;
      case 3:
         context = this.context;
         statusText = context.getResources().getString(R.string.cj_pay_integrated_timeout);
         this.showStatusView(R.drawable.cj_pay_icon_pay_timeout, R.color.cj_pay_color_orange, statusText, result);
         this.updateDetailInfo();
         break;
      case 4:
         context = this.context;
         statusText = context.getResources().getString(R.string.cj_pay_integrated_failed);
         this.showStatusView(R.drawable.cj_pay_icon_pay_failed, R.color.cj_pay_color_red, statusText, result);
         this.updateDetailInfo();
         break;
      // Network timeout sets its views inline rather than through showStatusView. The button and
      // its shadow are therefore always shown and the result flag has no effect. Its listener
      // reports the button text just as StatusButtonClickListener does.
      case 5:
         this.statusIcon.setImageResource(R.drawable.cj_pay_icon_pay_timeout);
         FrameLayout iconLayout = this.statusIconLayout;
         context = this.context;
         iconLayout.setBackgroundColor(context.getResources().getColor(R.color.cj_pay_color_orange));
         TextView statusView = this.statusView;
         context = this.context;
         statusView.setText(context.getResources().getString(R.string.cj_pay_integrated_network_timeout));
         this.statusButtonShadow.setVisibility(View.VISIBLE);
         TextView button = this.statusButton;
         Context buttonContext = button.getContext();
         button.setText(buttonContext.getResources().getString(R.string.cj_pay_i_know));
         button.setVisibility(View.VISIBLE);
         button.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
               PaymentResultPage self = PaymentResultPage.this;
               QuickResultCallback callback = self.callback;
               if (callback != null) {
                  callback.onAction(self.statusButton.getText().toString());
               }

            }
         });
         this.updateDetailInfo();
      }

      // Every path that gets past the guard ends by stopping the loading indicator and showing the
      // back arrow.
      this.stopLoading();
      this.backView.setVisibility(View.VISIBLE);
   }

   public void showStatusView(int iconId, int colorId, String defaultStatusStr, final boolean showButton) {
      this.statusIcon.setImageResource(iconId);
      FrameLayout iconLayout = this.statusIconLayout;
      // context is dereferenced before the null check below, so callers must supply a non-null
      // context, as showStatus guarantees.
      Context context = this.context;
      iconLayout.setBackgroundColor(context.getResources().getColor(colorId));
      if (this.context == null) {
         return;
      }

      this.statusView.setText(defaultStatusStr);
      TextView button = this.statusButton;
      Context buttonContext = this.context;
      button.setText(buttonContext.getResources().getString(R.string.cj_pay_i_know));
      this.statusButton.setOnClickListener(new StatusButtonClickListener(this));
      // The button and its shadow always share one visibility: VISIBLE when showButton is true,
      // GONE otherwise.
      int visibility = showButton ? View.VISIBLE : View.GONE;
      this.statusButton.setVisibility(visibility);
      this.statusButtonShadow.setVisibility(visibility);
   }

   @Override
   public void bindBackClick() {
      this.backView.setOnClickListener(
              new View.OnClickListener() {
                  @Override
                  public final void onClick(View v) {
                      QuickResultCallback callback = PaymentResultPage.this.callback;
                      if (callback != null) {
                          // The back arrow reports a fixed label instead of closing the page, and
                          // the callback decides what happens next.
                          callback.onAction("返回");
                      }

                  }
              }
      );
   }

   public PaymentResultPage(View contentView, int layoutId) {
      // Views are looked up once here. Each cast requires the layout to declare the matching type,
      // and a missing id leaves a null field that later methods dereference.
      super(contentView, layoutId);
      View view = contentView.findViewById(R.id.cj_pay_payment_complete_root_view);
      this.rootView = (LinearLayout)view;
      view = contentView.findViewById(R.id.cj_pay_back_view);
      this.backView = (ImageView)view;
      view = contentView.findViewById(R.id.cj_pay_middle_title);
      this.titleView = (TextView)view;
      view = contentView.findViewById(R.id.cj_pay_status_layout);
      this.statusLayout = (LinearLayout)view;
      view = contentView.findViewById(R.id.cj_pay_status_icon_layout);
      this.statusIconLayout = (FrameLayout)view;
      view = contentView.findViewById(R.id.cj_pay_status_icon);
      this.statusIcon = (ImageView)view;
      view = contentView.findViewById(R.id.cj_pay_status_view);
      this.statusView = (TextView)view;
      view = contentView.findViewById(R.id.cj_pay_status_button);
      this.statusButton = (CJPayCustomButton)view;
      view = contentView.findViewById(R.id.cj_pay_status_button_shadow);
      this.statusButtonShadow = (TextView)view;
      view = contentView.findViewById(R.id.cj_pay_loading_outer_layout);
      this.loadingOuterLayout = (FrameLayout)view;
      view = contentView.findViewById(R.id.cj_pay_loading_layout);
      this.loadingLayout = (LinearLayout)view;
      view = contentView.findViewById(R.id.cj_pay_total_unit);
      this.totalUnit = (TextView)view;
      view = contentView.findViewById(R.id.cj_pay_total_value);
      this.totalValue = (TextView)view;
      view = contentView.findViewById(R.id.cj_pay_detail_info);
      this.detailInfo = (TextView)view;
   }

    @Override
    public void onNetworkError() {
        // The flag passed is false, yet status 5 still shows its button because that case ignores
        // the flag.
        showStatus(5, false, false);
    }

    @Override
    public void showLoadingState() {
        // The back view shows a close icon while loading. showStatus later changes only the view's
        // visibility, not this icon.
        this.backView.setImageResource(R.drawable.cj_pay_icon_titlebar_left_close);
        this.statusButton.setEnabled(true);
        if (this.statusButton != null) {
            // The typeface from FontUtils is applied to the total unit only when one is returned.
            Typeface typeface = FontUtils.getTypeface(this.context);
            if (typeface != null) {
                this.totalUnit.setTypeface(typeface);
            }

            this.statusButton.setEnabled(true);
            this.statusButton.setVisibility(View.VISIBLE);
        }

        this.loadingOuterLayout.setVisibility(View.VISIBLE);
        this.loadingLayout.setVisibility(View.VISIBLE);
        // A top padding of 100 dp, converted to pixels for the current screen, pushes the loading
        // layout down the page.
        this.loadingOuterLayout.setPadding(0, DensityUtils.dp2px(this.context, 100.0F), 0, 0);
    }
}
