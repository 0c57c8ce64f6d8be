/*
 * Base fragment for register screens, bound to a register presenter. It supplies register page
 * content from the custom UI config and, once the view exists, looks up the title and subtitle
 * text views for subclasses to fill. It also receives the host's flow-exit events and ignores them
 * unless a subclass overrides the handler.
 */
package com.bytedance.account.sdk.login.ui.register.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bytedance.account.sdk.login.R;
import com.bytedance.account.sdk.login.entity.page.RegisterPageContent;
import com.bytedance.account.sdk.login.ui.XAccountHost;
import com.bytedance.account.sdk.login.ui.base.BaseBusinessFragment;
import com.bytedance.account.sdk.login.ui.register.contract.BaseRegisterContract;

public abstract class BaseRegisterFragment<P extends BaseRegisterContract.Presenter<?>> extends
        BaseBusinessFragment<P> implements BaseRegisterContract.View,
        XAccountHost.FlowEventView {

    /**
     * Null until onViewCreated runs, and stays null if the layout has no tv_main_tips view.
     */
    public TextView mTvTitle;

    public TextView mTvSubTitle;

    @Override
    public RegisterPageContent getPageContentConfig() {
        return mCustomUiConfig.getRegisterContent();
    }

    @Override
    public void onFlowExitEvent() {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTvTitle = (TextView) view.findViewById(R.id.tv_main_tips);
        mTvSubTitle = (TextView) view.findViewById(R.id.tv_sub_tips);
    }
}
