/*
 * Static binders for a payment method row. They set title and subtitle texts with width limits and
 * ellipsizing, hide views whose text is empty, size the icon box and start icon loads. Icons are
 * tagged with their URL before loading, so IconLoadCallback can drop results for a view that has
 * since been rebound. The remaining helpers colour tag texts from resources.
 */
package app.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.ies.xbridge.pay.R;

import app.image.ImageLoader;
import app.pay.sdk.base.util.DensityUtils;

public final class ViewHelper {
   /**
    * Sets the title on one line, with a max width of screen width minus the subtitle's share and
    * the right margin. recommendView only supplies the paint used to measure subTitle; its text
    * isn't set here. The result is always false.
    */
   public static final boolean bindTitle(Context context, TextView titleView, TextView recommendView, String title, String subTitle, float subTitleMarginRightDP, boolean isTitleMiddleEllipsize) {
      int subTitleWidth = 0;
      if (!TextUtils.isEmpty(title)) {
         if (!TextUtils.isEmpty(subTitle)) {
            int textWidth = (int) recommendView.getPaint().measureText(subTitle);
            // The subtitle share is its measured width capped at 120dp, plus an 8dp gap. Example
            // at density 3 on a 1080px screen: a 450px subtitle caps to 360, adds 24 for 384, and
            // a 16dp margin (48px) leaves 648px for the title.
            if (textWidth > DensityUtils.dipToPx(context, 120.0F)) {
               textWidth = DensityUtils.dipToPx(context, 120.0F);
            }

            subTitleWidth = textWidth + DensityUtils.dipToPx(context, 8.0F);
         }

         int screenWidth = DensityUtils.getScreenWidth(context);
         int subTitleWH2M = DensityUtils.dipToPx(context, subTitleMarginRightDP);
         int titleMaxWidth = screenWidth - subTitleWidth - subTitleWH2M;
         titleView.setText(title);
         titleView.setVisibility(View.VISIBLE);
         titleView.setMaxWidth(titleMaxWidth);
         titleView.setEllipsize(isTitleMiddleEllipsize ? TextUtils.TruncateAt.MIDDLE : TextUtils.TruncateAt.END);
         titleView.setSingleLine(true);
      } else {
         // An empty title hides the view and skips measuring entirely.
         titleView.setVisibility(View.GONE);
      }

      return false;
   }

   // Returns true when both sub title views end up hidden
   public static final boolean bindSubTitleWithIcon(Context context, TextView subTitleView, TextView subTitleIconView, String subTitleIcon, String subTitle, int titleMaxWidth, boolean isOtherPayTypeInsufficient, String oneKeyCardCount) {
      boolean hidden = false;
      // The insufficient flag wins over both texts and shows the card-insufficient resource string
      // in subTitleView.
      if (isOtherPayTypeInsufficient) {
         subTitleIconView.setVisibility(View.GONE);
         subTitleView.setVisibility(View.VISIBLE);
         subTitleView.setMaxWidth(titleMaxWidth);
         subTitleView.setEllipsize(TextUtils.TruncateAt.END);
         subTitleView.setSingleLine(true);
         subTitleView.setText(context.getResources().getString(R.string.cj_pay_card_insufficient));
      } else {
         if (!TextUtils.isEmpty(null)) {
            subTitleIconView.setVisibility(View.GONE);
            subTitleView.setVisibility(View.VISIBLE);
            subTitleView.setMaxWidth(titleMaxWidth);
            subTitleView.setEllipsize(TextUtils.TruncateAt.END);
            subTitleView.setSingleLine(true);
            subTitleView.setText((CharSequence) null);
         } else if (!TextUtils.isEmpty(subTitleIcon)) {
            subTitleView.setVisibility(View.GONE);
            subTitleIconView.setVisibility(View.VISIBLE);
            subTitleIconView.setMaxWidth(titleMaxWidth);
            subTitleIconView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            subTitleIconView.setSingleLine(true);
            subTitleIconView.setText(subTitleIcon);
         } else if (!TextUtils.isEmpty(subTitle)) {
            subTitleIconView.setVisibility(View.GONE);
            subTitleView.setVisibility(View.VISIBLE);
            subTitleView.setMaxWidth(titleMaxWidth);
            subTitleView.setEllipsize(TextUtils.TruncateAt.END);
            subTitleView.setSingleLine(true);
            subTitleView.setText(subTitle);
         } else {
            subTitleView.setVisibility(View.GONE);
            subTitleIconView.setVisibility(View.GONE);
            hidden = true;
         }
      }

      return hidden;
   }

   /**
    * Shows subTitle on one line, cut in the middle at 120dp, the same cap bindTitle uses when
    * measuring it; empty text hides the view.
    */
   public static final void bindSubTitle(Context context, TextView view, String subTitle) {
      if (!TextUtils.isEmpty(subTitle)) {
         view.setMaxWidth(DensityUtils.dipToPx(context, 120.0F));
         view.setEllipsize(TextUtils.TruncateAt.MIDDLE);
         view.setSingleLine(true);
         view.setVisibility(View.VISIBLE);
         view.setText(subTitle);
      } else {
         view.setVisibility(View.GONE);
      }

   }

   public static final void bindIcon(ImageView iconView, ImageView iconMaskView, String iconURL, boolean hideMaskOnLoad) {
      if (!TextUtils.isEmpty(iconURL)) {
         // Tagging both views with the URL lets IconLoadCallback check the tags when the load ends
         // and skip views rebound to another URL meanwhile.
         iconView.setTag(iconURL);
         iconMaskView.setTag(iconURL);
         loadIcon(iconURL, iconView, iconMaskView, hideMaskOnLoad);
      } else {
         // Clearing the tags makes any load still in flight for these views fail its tag match, so
         // it can't overwrite the cleared icon.
         iconView.setTag(null);
         iconMaskView.setTag(null);
         iconView.setImageBitmap(null);
         iconMaskView.setVisibility(View.GONE);
      }

   }

   /**
    * Gives the container, icon and mask the same square size in pixels by mutating their existing
    * layout params; zero or a negative size leaves all three untouched.
    */
   public static final void setIconSize(ViewGroup iconLayout, View iconView, View iconMaskView, int iconWH) {
      if (iconWH > 0) {
         ViewGroup.LayoutParams iconLP = iconLayout.getLayoutParams();
         iconLP.height = iconWH;
         iconLP.width = iconWH;
         ViewGroup.LayoutParams iconViewLP = iconView.getLayoutParams();
         iconViewLP.height = iconWH;
         iconViewLP.width = iconWH;
         ViewGroup.LayoutParams iconMaskViewLP = iconMaskView.getLayoutParams();
         iconMaskViewLP.height = iconWH;
         iconMaskViewLP.width = iconWH;
      }

   }

   public static final void loadIcon(String iconURL, ImageView view, ImageView maskView, boolean hideMaskOnLoad) {
      // The placeholder drawable shows until the callback sets the bitmap, or until it hides the
      // icon when the load fails.
      view.setImageBitmap(null);
      view.setImageResource(R.drawable.cj_pay_bg_payment_icon_unable);
      ImageLoader.Companion.getInstance().loadBitmapWithListener(iconURL, new IconLoadCallback(iconURL, view, maskView, hideMaskOnLoad));
   }
   /**
    * Tag texts (recommend and subtitle tags) take the tag colour when the method can be chosen and
    * the disabled gray otherwise; style is the tag's horizontal padding in dp.
    */
   public static final void updateTextStyle(TextView view, Context context, boolean enabled, int style) {
      view.setTextColor(context.getResources().getColor(enabled ? R.color.cj_pay_color_tag : R.color.cj_pay_color_gray_202));
      int padding = DensityUtils.dipToPx(context, (float) style);
      // Only left and right padding change; top and bottom keep the view's current values.
      view.setPadding(padding, view.getPaddingTop(), padding, view.getPaddingBottom());
   }

   /**
    * colorRes is a colour resource id, resolved here, not a colour value.
    */
   public static final void setTextColorFromResource(Context context, int colorRes, TextView view) {
      view.setTextColor(context.getResources().getColor(colorRes));
   }
}
