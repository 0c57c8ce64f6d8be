/*
 * A popup that shows a text line, with an optional close button, placed under an anchor view.
 * After each showAtBottom, a runnable posted on the content view dismisses it 3 seconds later.
 * dismiss removes that pending runnable first, so an earlier callback cannot close a later showing
 * early.
 */
package com.bytedance.account.sdk.login.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bytedance.account.sdk.login.R;

@SuppressWarnings("UnusedReturnValue")
public class TipsPopupWindow extends PopupWindow {
    private  ImageView ivClose;
    private  TextView tvContent;

    public TipsPopupWindow(Context context, String text, boolean showClose) {
        // Inflated with no parent, because the popup supplies its own container once
        // setContentView is called.
        View rootView = LayoutInflater.from(context).inflate(R.layout.account_x_popup_window_tips, null);

        tvContent = rootView.findViewById(R.id.tv_content);
        tvContent.setText(text);

        ivClose = rootView.findViewById(R.id.iv_close);
        if(showClose) {
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        } else {
            // Without a close button, the popup closes only through dismiss or the timed runnable.
            ivClose.setVisibility(View.GONE);
        }

        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    @Override
    public void dismiss() {
        getContentView().removeCallbacks(dismissRunnable);
        super.dismiss();
    }

    /**
     * Returns without action if already showing or if anchor is null. The popup sits at the
     * anchor's window position plus its height, so an anchor at y = 800 with height 60 and a
     * yOffset of 0 puts the popup at y = 860.
     */
    public void showAtBottom(View anchor, int xOffset, int yOffset) {
        if(isShowing()) {
            return;
        }

        if(anchor == null) {
            return;
        }

        int[] outLocation = new int[2];
        anchor.getLocationInWindow(outLocation);

        getContentView().measure(getWidth(), getHeight());

        showAtLocation(anchor, Gravity.NO_GRAVITY, outLocation[0] + xOffset, outLocation[1] + yOffset + anchor.getHeight());

        // Each showing schedules its own dismissal 3000 ms later.
        getContentView().postDelayed(dismissRunnable, 3000);
    }
}
