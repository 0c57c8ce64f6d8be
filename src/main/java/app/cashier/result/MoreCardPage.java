/*
 * A card page whose title bar shows the more-card string and whose list lives in a recycler view.
 * The constructor looks up the views, bindCardList fills in the back icon and title, and the back
 * button leaves through the host activity's back handling. The base class reaches the list through
 * getRecyclerView.
 */
package app.cashier.result;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.ttcjpaysdk.base.ui.widget.CJPayTextLoadingView;
import com.android.ttcjpaysdk.base.ui.widget.ExtendRecyclerView;
import com.bytedance.ies.xbridge.pay.R;

import app.cashier.model.ConfirmDataModel;

public final class MoreCardPage extends BaseCardPage {
   public ImageView backView;
   public TextView titleView;
   public ExtendRecyclerView recyclerView;

   @Override
   public void bindCardList(ConfirmDataModel data) {
      this.backView.setImageResource(R.drawable.cj_pay_icon_titlebar_left_arrow);
      TextView titleView = this.titleView;
      Context context = this.context;
      // Falls back to an empty title instead of failing when the page has no context or resources.
      String title = "";
      if (context != null) {
         Resources resources = context.getResources();
         if (resources != null) {
             String moreCard = resources.getString(R.string.cj_pay_title_more_card);
             if (moreCard != null) {
                 title = moreCard;
             }
         }
      }
      titleView.setText(title);
   }

   public MoreCardPage(View contentView, int layoutId) {
      super(contentView, layoutId);
      // Each cast requires the inflated layout to use these view types. A missing id leaves the
      // field null, and the later bind calls then fail.
      View view = contentView.findViewById(R.id.cj_pay_back_view);
      this.backView = (ImageView)view;
      view = contentView.findViewById(R.id.cj_pay_middle_title);
      this.titleView = (TextView)view;
      view = contentView.findViewById(R.id.cj_pay_payment_method_recycler_view);
      this.recyclerView = (ExtendRecyclerView)view;
      view = contentView.findViewById(R.id.cj_pay_loading_view);
      CJPayTextLoadingView loadingView = (CJPayTextLoadingView)view;
   }

    @Override
    public ExtendRecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void bindBackButton() {
        this.backView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        MoreCardPage page = MoreCardPage.this;
                        // closeType is recorded only while the page is showing.
                        if (page.isShowing) {
                            page.closeType = 2;
                        }

                        Context context = page.context;
                        // With a context that is not an Activity, the tap does nothing beyond
                        // setting the close type.
                        Activity activity = (Activity) (!(context instanceof Activity) ? null : context);
                        if (activity != null) {
                            activity.onBackPressed();
                        }
                    }
                }
        );
    }
}
