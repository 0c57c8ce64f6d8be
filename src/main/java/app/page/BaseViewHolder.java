package app.page;

import android.content.Context;
import android.view.View;

/**
 * Base of the cashier's page wrappers: holds the page's root view and its context.
 */
public class BaseViewHolder {
    public final View contentView;
    public final Context context;

    public BaseViewHolder(View contentView) {
        this.contentView = contentView;
        this.context = contentView.getContext();
    }
}
