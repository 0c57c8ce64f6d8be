/*
 * Shows and hides loading indicators and toasts for bridge calls, resolving the Activity through
 * DalneLioMethodHelper. A BaseActivity gets its loading dialog through a lazily created
 * LoadingDialogHelper. A SparkActivity uses its own show and hide methods. The two checks are
 * independent, so an Activity of both types gets both treatments. Action sheets and dialogs fall
 * back to the interface defaults.
 */
package app.dalnelio.depend;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.hybrid.spark.page.SparkActivity;
import com.bytedance.ies.xbridge.base.runtime.depend.ActionSheetBuilder;
import com.bytedance.ies.xbridge.base.runtime.depend.DialogBuilder;
import com.bytedance.ies.xbridge.base.runtime.depend.IHostStyleUIDepend;
import com.bytedance.ies.xbridge.base.runtime.depend.ShowActionSheetListener;
import com.bytedance.ies.xbridge.base.runtime.depend.ToastBuilder;
import com.bytedance.ies.xbridge.base.runtime.model.XHideLoadingParams;
import com.bytedance.ies.xbridge.base.runtime.model.XShowLoadingParams;
import com.bytedance.ies.xbridge.model.context.XContextProviderFactory;
import com.bytedance.ies.xbridge.utils.DalneLioMethodHelper;
import com.bytedance.quasavex.design.GlobalUIManager;
import com.quasavex.assistantphone.base.BaseActivity;

import app.ui.widget.LoadingDialogHelper;
import kotlin.jvm.internal.Intrinsics;

public final class HostStyleUIDepend implements IHostStyleUIDepend {
    @Override // com.bytedance.ies.xbridge.base.runtime.depend.IHostStyleUIDepend
    public Boolean hideLoading(XHideLoadingParams params, XContextProviderFactory contextProviderFactory) {
        Context context;
        Intrinsics.checkNotNullParameter(params, "params");
        if (contextProviderFactory == null) {
            context = null;
        } else {
            context = (Context) contextProviderFactory.provideInstance(Context.class);
        }
        // The Context comes from the factory, so a null factory, a missing Context, or one that
        // resolves to no Activity returns FALSE.
        Activity activity = DalneLioMethodHelper.INSTANCE.getActivity(context);
        if (activity == null) {
            return Boolean.FALSE;
        }
        if (activity instanceof BaseActivity) {
            LoadingDialogHelper loadingDialogHelper = ((BaseActivity) activity).loadingDialogHelper;
            Dialog dialog = loadingDialogHelper != null ? loadingDialogHelper.dialog : null;
            if (dialog != null) {
                // Any exception from dismiss is swallowed, so the Spark step below still runs and
                // the call still reports TRUE.
                try {
                    dialog.dismiss();
                } catch (Exception ignored) {
                }
            }
        }
        if (activity instanceof SparkActivity) {
            ((SparkActivity) activity).hideLoading(false);
        }
        // TRUE is returned once an Activity was found, even if it is neither a BaseActivity nor a
        // SparkActivity.
        return Boolean.TRUE;
    }

    @Override // com.bytedance.ies.xbridge.base.runtime.depend.IHostStyleUIDepend
    public Boolean showActionSheet(ActionSheetBuilder builder, ShowActionSheetListener listener) {
        return IHostStyleUIDepend.DefaultImpls.showActionSheet(this, builder, listener);
    }

    @Override // com.bytedance.ies.xbridge.base.runtime.depend.IHostStyleUIDepend
    public Boolean showDialog(DialogBuilder dialogBuilder) {
        return IHostStyleUIDepend.DefaultImpls.showDialog(this, dialogBuilder);
    }

    @Override // com.bytedance.ies.xbridge.base.runtime.depend.IHostStyleUIDepend
    public Boolean showLoading(XShowLoadingParams params, XContextProviderFactory contextProviderFactory) {
        Context context;
        Intrinsics.checkNotNullParameter(params, "params");
        if (contextProviderFactory == null) {
            context = null;
        } else {
            context = (Context) contextProviderFactory.provideInstance(Context.class);
        }
        Activity activity = DalneLioMethodHelper.INSTANCE.getActivity(context);
        if (activity == null) {
            return Boolean.FALSE;
        }
        Logger.d("XHostStyleUIDependImpl", "showLoading: " + activity);
        if (activity instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) activity;
            // The helper is created on first use and stored on the Activity, so later show and
            // hide calls reach the same dialog.
            if (baseActivity.loadingDialogHelper == null) {
                baseActivity.loadingDialogHelper = new LoadingDialogHelper(baseActivity);
            }
            Dialog dialog = baseActivity.loadingDialogHelper.dialog;
            boolean showing = false;
            if (dialog != null && dialog.isShowing()) {
                showing = true;
            }
            // Showing only when the dialog is not already visible means a repeated showLoading
            // call does not call show again on a visible dialog.
            if (!showing) {
                baseActivity.loadingDialogHelper.show();
            }
        }
        if (activity instanceof SparkActivity) {
            ((SparkActivity) activity).showLoading();
        }
        return Boolean.TRUE;
    }

    @Override // com.bytedance.ies.xbridge.base.runtime.depend.IHostStyleUIDepend
    public Boolean showToast(ToastBuilder toastBuilder, XContextProviderFactory contextProviderFactory) {
        Intrinsics.checkNotNullParameter(toastBuilder, "toastBuilder");
        // Unlike the loading methods, this takes the Activity from the builder's own context; the
        // factory is not consulted.
        Activity activity = DalneLioMethodHelper.INSTANCE.getActivity(toastBuilder.getContext());
        // A null or empty message returns FALSE, as does a context that resolves to no Activity.
        if (activity == null || TextUtils.isEmpty(toastBuilder.getMessage())) {
            return Boolean.FALSE;
        }
        if (toastBuilder.getDuration() == null) {
            activity.getApplicationContext();
            GlobalUIManager.showToast(toastBuilder.getMessage(), null, null);
        } else {
            Number duration = toastBuilder.getDuration();
            if (duration != null) {
                int intValue = duration.intValue();
                activity.getApplicationContext();
                String message = toastBuilder.getMessage();
                if (intValue > 3100) {
                    GlobalUIManager.showToast(message, null, null);
                } else {
                    GlobalUIManager.showToast(message, null, null);
                }
            }
        }
        return Boolean.TRUE;
    }
}
