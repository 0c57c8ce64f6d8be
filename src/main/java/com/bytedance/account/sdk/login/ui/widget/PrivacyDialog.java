/*
 * Builds its content from a tips layout: a fixed title, the page's privacy text, and cancel and OK
 * buttons. When the page content implements IProtocolConfig, each clickable name in that text
 * becomes a link that asks the presenter to open its web page. Colours come from the palette when
 * one is given. OK dismisses the dialog and then calls the listener, so the agree action runs with
 * the dialog already closed.
 */
package com.bytedance.account.sdk.login.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bytedance.account.sdk.login.R;
import com.bytedance.account.sdk.login.entity.ColorPalette;
import com.bytedance.account.sdk.login.entity.page.IProtocolConfig;
import com.bytedance.account.sdk.login.entity.page.PageContent;
import com.bytedance.account.sdk.login.ui.base.BaseBusinessContract;

/**
 * Asks the user to agree to the register page's agreements before registering; a tap on an
 * agreement's name opens it. Agreeing tells the listener; cancelling only closes the dialog.
 */
public class PrivacyDialog extends Dialog {
    private final ColorPalette mColorPalette;
    private final PageContent mPageContent;
    /**
     * Used only to open the pages the links point to.
     */
    private final BaseBusinessContract.Presenter<?> mPresenter;
    private final OnResultListener mListener;

    public interface OnResultListener {
        void onAgree();
    }

    public PrivacyDialog(Context context, ColorPalette colorPalette, PageContent pageContent,
                         BaseBusinessContract.Presenter<?> presenter, OnResultListener listener) {
        super(context);
        mColorPalette = colorPalette;
        mPageContent = pageContent;
        mPresenter = presenter;
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.account_x_tips_dialog_content, null);
        TextView tvTitle = contentView.findViewById(R.id.tv_title);
        TextView tvMessage = contentView.findViewById(R.id.tv_message);
        TextView tvNegative = contentView.findViewById(R.id.item_negative);
        TextView tvPositive = contentView.findViewById(R.id.item_positive);
        tvTitle.setText(R.string.account_x_check_protocol_before_login);
        // Page content without IProtocolConfig leaves the message as the layout gives it, while
        // cancel and OK still work.
        if (mPageContent instanceof IProtocolConfig) {
            final IProtocolConfig config = (IProtocolConfig) mPageContent;
            tvMessage.setText(config.getPrivacyTextNew());
            // With no clickable names, the plain text set just above stays and no links are added.
            if (config.getClickableTexts() != null && !config.getClickableTexts().isEmpty()) {
                SpannableString text = new SpannableString(config.getPrivacyTextNew());
                for (final Pair<String, String> item : config.getClickableTexts()) {
                    // Only the first occurrence of each name becomes a link, and a name missing
                    // from the text is skipped. Example: in "Read Terms and Terms" the name
                    // "Terms" gets a span from index 5 to 10.
                    int start = text.toString().indexOf(item.first);
                    if (start < 0) {
                        continue;
                    }
                    text.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            // item.second is the page to open; null goes as the second argument to
                            // openWebPage.
                            mPresenter.openWebPage(item.second, null);
                        }
                    }, start, start + item.first.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                tvMessage.setText(text);
                // Without LinkMovementMethod the spans would show but not react to taps.
                tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
        // Without a palette the layout's own text colours stay.
        if (mColorPalette != null) {
            tvTitle.setTextColor(mColorPalette.getMainTextColor());
            tvMessage.setTextColor(mColorPalette.getSubTextColor());
            tvPositive.setTextColor(mColorPalette.getPrimaryColor());
        }
        tvNegative.setText(android.R.string.cancel);
        tvNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvPositive.setText(android.R.string.ok);
        tvPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                mListener.onAgree();
            }
        });
        setContentView(contentView);
    }
}
