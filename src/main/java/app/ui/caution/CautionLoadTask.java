/*
 * Loads cautions by handing the file name gamelist.json to Caution's parser on a ThreadUtils
 * worker thread. On success, on the main thread, it replaces the fragment's cautions list with the
 * result and pushes that list to the adapter.
 */
package app.ui.caution;

import android.content.Context;

import com.quasavex.mrc.business.bean.Caution;
import com.quasavex.mrc.business.ui.fragment.CautionListFragment;

import com.blankj.utilcode.util.ThreadUtils;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class CautionLoadTask extends ThreadUtils.SimpleTask<Object> {
    public final CautionListFragment fragment;

    public CautionLoadTask(CautionListFragment cautionListFragment) {
        this.fragment = cautionListFragment;
    }

    @Override // ThreadUtils.Task
    public Object doInBackground() {
        Caution.Companion companion = Caution.Companion;
        // requireContext throws if the fragment is not attached, so the task has to run while the
        // fragment is attached.
        Context requireContext = this.fragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        return companion.parse(requireContext, "gamelist.json");
    }

    @Override // ThreadUtils.Task
    public void onSuccess(Object obj) {
        ArrayList result = (ArrayList) obj;
        // A null result fails this check, so the parser must return a list.
        Intrinsics.checkNotNullParameter(result, "result");
        this.fragment.cautions.clear();
        this.fragment.cautions.addAll(result);
        this.fragment.getAdapter().setNewData(this.fragment.cautions);
    }
}
