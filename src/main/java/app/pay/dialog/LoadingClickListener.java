/*
 * Supplies a View.OnClickListener that takes a text loading view when constructed and runs no code
 * on click.
 */
package app.pay.dialog;

import android.view.View;

import com.android.ttcjpaysdk.base.ui.widget.CJPayTextLoadingView;

public class LoadingClickListener implements View.OnClickListener {
    public LoadingClickListener(CJPayTextLoadingView loadingView) {
    }

    @Override
    public void onClick(View view) {
    }
}
