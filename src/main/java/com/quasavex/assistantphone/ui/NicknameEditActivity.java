/*
 * Nickname editing screen. initViews fills the edit box with the session nickname. The action
 * bar's submit text is enabled and fully opaque only while the box holds text, and the box
 * switches to bold at the same time. Back and submit taps go to listener classes that receive this
 * activity. The tips hint is formatted with the limits 2 and 20.
 */
package com.quasavex.assistantphone.ui;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.apilayer.stats.ITracker;
import com.bytedance.picovr.toplayer.R;
import com.quasavex.assistant.ui.widget.CommonActionbar;
import com.quasavex.assistant.ui.widget.EditTextClear;
import com.quasavex.assistant.ui.widget.TipsListView;
import com.quasavex.assistantphone.base.MiddlewareActivity;

import app.assistant.ui.events.NicknameBackClickListener;
import app.assistant.ui.events.NicknameInsetsListener;
import app.assistant.ui.events.NicknameSubmitClickListener;
import app.bootstrap.UserSession;

import java.util.Locale;

@SuppressLint("NonConstantResourceId")
public class NicknameEditActivity extends MiddlewareActivity {

    public static final String TAG = NicknameEditActivity.class.getSimpleName();

    @BindView(R.id.common_actionbar)
    public CommonActionbar mCommonActionbar;

    @BindView(com.quasavex.assistantphone.global.R.id.edit_nickname)
    public EditTextClear mEtcEditNickname;

    @BindView(com.quasavex.assistantphone.global.R.id.nickname_tips_hint_1)
    public TipsListView mTipsHint1;

    public boolean nicknameChanged;
    public final ITracker tracker = ServiceManager.getService(ITracker.class);

    @Override
    public int getLayoutId() {
        return com.quasavex.assistantphone.global.R.layout.activity_nickname_edit;
    }

    @Override
    public boolean isLightStatusBar() {
        return true;
    }

    @Override
    public void initViews() {

        getWindow().setStatusBarColor(Color.WHITE);

        contentView.setOnApplyWindowInsetsListener(new NicknameInsetsListener(this));
        mCommonActionbar.setOnLeftIconClickListener(new NicknameBackClickListener(NicknameEditActivity.this));
        mCommonActionbar.setOnRightTextClickListener(new NicknameSubmitClickListener(NicknameEditActivity.this));

        // Read from the session singleton. Null or empty becomes "", so the length checks below
        // never see null.
        String nickname = UserSession.SingletonHolder.instance.getNickname();

        if (TextUtils.isEmpty(nickname)) {
            mEtcEditNickname.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            nickname = "";
        } else {
            // Bold for existing text and normal for an empty box, matching what the text watcher
            // does on later edits.
            mEtcEditNickname.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        mEtcEditNickname.setText(nickname);

        // The initial state is set once here, and only the text watcher changes it afterwards.
        // Example: an empty nickname gives a disabled submit at alpha 0.3.
        mCommonActionbar.getRightTextView().setEnabled(nickname.length() > 0);
        mCommonActionbar.getRightTextView().setAlpha(nickname.length() > 0 ? 1f : 0.3f);

        mEtcEditNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only emptiness is checked. Example: typing "a" enables submit even though the
                // hint states a minimum of 2; the 2 and 20 limits appear only in the hint text.
                boolean valid = s.length() > 0;
                mCommonActionbar.getRightTextView().setEnabled(valid);
                mCommonActionbar.getRightTextView().setAlpha(valid ? 1f : 0.3f);
                mEtcEditNickname.setTypeface(Typeface.defaultFromStyle(valid ? Typeface.BOLD : Typeface.NORMAL));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // nickname length limits: 2 to 20
        mTipsHint1.setHintText(String.format(
                Locale.getDefault(),
                getString(com.quasavex.assistantphone.global.R.string.nickname_tips_hint_1),
                Integer.valueOf(2),
                Integer.valueOf(20)));
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        // The trace markers bracket super.onCreate, where the base class builds the screen.
        ActivityAgent.onTrace("com.quasavex.assistantphone.ui.NicknameEditActivity", "onCreate", true);
        super.onCreate(bundle);
        ActivityAgent.onTrace("com.quasavex.assistantphone.ui.NicknameEditActivity", "onCreate", false);
    }

    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.quasavex.assistantphone.ui.NicknameEditActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.quasavex.assistantphone.ui.NicknameEditActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.quasavex.assistantphone.ui.NicknameEditActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.quasavex.assistantphone.ui.NicknameEditActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.quasavex.assistantphone.ui.NicknameEditActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
