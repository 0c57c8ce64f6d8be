/*
 * Dialog that keeps its content view, colours, cancel settings and size in public fields, which
 * DialogHelper2 fills in and then applies. Its two helpers either show a text or button view with
 * the given text, colour, weight and listener, or hide it when the text is empty.
 */
package app.pay.dialog.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

public class CommonDialog extends Dialog {
    public boolean cancelable;
    public boolean canceledOnTouchOutside;
    public OnCancelListener cancelListener;
    public View contentView;
    public int buttonColor;
    public int singleButtonColor;
    public int titleColor;
    public int subtitleColor;
    /**
     * Width in dp, converted by DensityUtils.dpToPx in buildDialog; only values above zero are
     * applied, and anything else means WRAP_CONTENT.
     */
    public int width = 270;
    public int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    /**
     * A null view is ignored. With empty text the view is only hidden, so any earlier text and
     * click listener stay attached to it.
     */
    public final void styleButton(TextView textView, String text, int color, boolean bold, View.OnClickListener clickListener) {
        if (textView != null) {
            if (!TextUtils.isEmpty(text)) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(text);
                textView.setTextColor(color);
                textView.setTypeface(Typeface.defaultFromStyle(bold ? Typeface.BOLD : Typeface.NORMAL));
                textView.setOnClickListener(clickListener);
                return;
            }
            textView.setVisibility(View.GONE);
        }
    }
    public final void styleText(TextView textView, String text, int color) {
        if (textView != null) {
            if (!TextUtils.isEmpty(text)) {
                textView.setText(text);
                textView.setVisibility(View.VISIBLE);
                textView.setTextColor(color);
                return;
            }
            textView.setVisibility(View.GONE);
        }
    }
    public CommonDialog(@NonNull Context context, int styleRes) {
        super(context, styleRes);
    }

}
