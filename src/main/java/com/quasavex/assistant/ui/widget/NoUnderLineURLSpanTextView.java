/*
 * A TextView that removes the underline from links and sends link taps to an optional listener.
 * setText rewrites each URLSpan in a Spannable into the inner span before passing the text on, and
 * the view's LinkMovementMethod delivers taps to those spans. The listener may take a tap by
 * returning true; otherwise the normal URLSpan click runs.
 */
package com.quasavex.assistant.ui.widget;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

public final class NoUnderLineURLSpanTextView extends AppCompatTextView {
    public OnURLSpanClickListener urlSpanClickListener;

    public final OnURLSpanClickListener getOnURLSpanClickListener() {
        return this.urlSpanClickListener;
    }

    public final void setOnURLSpanClickListener(
            OnURLSpanClickListener listener) {

        this.urlSpanClickListener = listener;
    }

    /**
     * Text that is not a Spannable, such as a plain String, is passed on without change, so any
     * links it contains keep their underline.
     */
    @Override
    public void setText(CharSequence textCharSequence, BufferType type) {
        CharSequence displayText = textCharSequence;
        if (!TextUtils.isEmpty(textCharSequence)) {
            if (textCharSequence instanceof Spannable) {
                try {
                    // The spans are fetched in one pass before the loop, so removing and adding
                    // spans below does not affect the loop.
                    URLSpan[] spans = (
                            (Spannable) textCharSequence).getSpans(0,
                            ((Spannable) textCharSequence).length(),
                            URLSpan.class);

                    URLSpan[] allSpans = spans;
                    int length = spans.length;

                    // Swap every URL span for one that draws without an underline.
                    for (int index = 0; index < length; ++index) {
                        URLSpan span = allSpans[index];
                        // Start and end must be read before removeSpan, because once a span is
                        // removed they both return -1.
                        int spanStart = ((Spannable) textCharSequence).getSpanStart(span);
                        int spanEnd = ((Spannable) textCharSequence).getSpanEnd(span);
                        ((Spannable) textCharSequence).removeSpan(span);
                        URLSpanRemoveUnderLine line = new URLSpanRemoveUnderLine(span.getURL());
                        ((Spannable) textCharSequence).setSpan(line, spanStart, spanEnd, 0);
                    }
                } catch (Throwable e) {
                    kotlin.ResultKt.createFailure(e);
                }
            }
        }
        super.setText(displayText, type);
    }

    public NoUnderLineURLSpanTextView(Context context,
                                      AttributeSet attrs) {

        super(context, attrs);
        // LinkMovementMethod sends taps on clickable spans to their onClick; without it, the inner
        // spans never get clicks.
        this.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public interface OnURLSpanClickListener {
        boolean onURLSpanClick(View view, Uri uri);
    }

    /**
     * An inner class, so each span can reach the listener of the view that created it.
     */
    public final class URLSpanRemoveUnderLine extends URLSpan {
        public URLSpanRemoveUnderLine(String url) {
            super(url);
        }

        @Override
        public void onClick(View widget) {
            boolean handled;
            handling:
            {
                try {
                    NoUnderLineURLSpanTextView textView = NoUnderLineURLSpanTextView.this;
                    // The listener is read again when the span is clicked, not when setText runs,
                    // so a listener set later still receives taps on text set earlier.
                    if (textView.getOnURLSpanClickListener()
                            != null) {
                        NoUnderLineURLSpanTextView.OnURLSpanClickListener listener = textView.getOnURLSpanClickListener();
                        String url = this.getURL();
                        Uri uri = Uri.parse(url);
                        // Only a true return stops the default handling. No listener, a false
                        // return, or an exception all set handled to false, so the base URLSpan
                        // click opens the URL.
                        if (listener.onURLSpanClick(widget, uri)) {
                            handled = true;
                            break handling;
                        }
                    }
                } catch (Throwable e) {
                    kotlin.ResultKt.createFailure(e);
                }

                handled = false;
            }

            if (!handled) {
                super.onClick(widget);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // The base call applies the link color, and only the underline is then turned off.
            ds.setUnderlineText(false);
        }
    }
}
