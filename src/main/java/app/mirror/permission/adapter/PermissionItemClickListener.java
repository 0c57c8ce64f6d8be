/*
 * Forwards a click on one permission row to the adapter's itemClickListener callback, passing the
 * clicked view and the row position captured at construction.
 */
package app.mirror.permission.adapter;

import android.view.View;

import com.quasavex.assistantphone.connect.features.mirrorcasting.adapter.PermissionCheckAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class PermissionItemClickListener implements View.OnClickListener {
    public final PermissionCheckAdapter adapter;
    public final int position;

    public PermissionItemClickListener(PermissionCheckAdapter permissionCheckAdapter, int position) {
        this.adapter = permissionCheckAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        PermissionCheckAdapter permissionCheckAdapter = this.adapter;
        int position = this.position;
        Intrinsics.checkNotNullParameter(permissionCheckAdapter, "this$0");
        // The callback is read from the adapter at click time, so one assigned after binding still
        // applies; when none is set, the click is ignored.
        Function2<? super View, ? super Integer, Unit> clickListener = permissionCheckAdapter.itemClickListener;
        if (clickListener != null) {
            Intrinsics.checkNotNullExpressionValue(view, "view");
            clickListener.invoke(view, Integer.valueOf(position));
        }
    }
}
