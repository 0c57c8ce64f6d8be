/*
 * Checks and submits a new nickname. The text must be 2 to 20 characters long and not only
 * whitespace. A name equal to the current one shows an occupied hint. Otherwise, on the first
 * valid submit, an update request runs asynchronously and its result goes to
 * NicknameUpdateObserver with a tracking bundle.
 */
package app.assistant.ui.events;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;

import com.bytedance.quasavex.design.GlobalUIManager;
import com.quasavex.assistantphone.global.R;
import com.quasavex.assistantphone.ui.NicknameEditActivity;

import java.util.HashMap;
import java.util.Objects;

import app.analytics2.EventReporter;
import app.bootstrap.AnalyticsLogger;
import app.util.AppUtils2;
import app.forum.style.AppUtilsKt;
import app.bootstrap.UserSession;
import app.userinfo.update.UserInfoUpdateSource;

public final class NicknameSubmitClickListener implements View.OnClickListener {

    public final NicknameEditActivity activity;

    public NicknameSubmitClickListener(NicknameEditActivity nicknameEditActivity) {
        this.activity = nicknameEditActivity;
    }

    @Override
    public final void onClick(View view) {
        NicknameEditActivity nicknameEditActivity = this.activity;
        Objects.requireNonNull(nicknameEditActivity);
        // The submit event is logged before any check, so invalid attempts are counted too.
        AnalyticsLogger.logEvent("edit_nickname_submit", null);
        Editable editableText = nicknameEditActivity.mEtcEditNickname.getEditableText();
        // Length counts the raw text, spaces included: " ab " has length 4 and passes, "a" and a
        // 25-character name fail, and whitespace-only text fails at any length.
        if (editableText.length() >= 2 && editableText.length() <= 20 && !editableText.toString().trim().isEmpty()) {
            String nickname = editableText.toString();
            // The untrimmed text is compared, so a name that differs only by surrounding spaces
            // counts as a change.
            if (UserSession.SingletonHolder.instance.getNickname().equals(nickname)) {
                nicknameEditActivity.getApplicationContext();
                GlobalUIManager.showToast(nicknameEditActivity.getString(R.string.nickname_hint_occupied), null, null);
                return;
            } else if (!nicknameEditActivity.nicknameChanged) {
                nicknameEditActivity.nicknameChanged = true;
                // profile_before records the session nickname as it was before the update.
                Bundle makeStringBundle = AppUtils2.makeStringBundle("type", "nickname");
                makeStringBundle.putString("profile_before", UserSession.SingletonHolder.instance.getNickname());
                HashMap hashMap = new HashMap();
                hashMap.put("name", nickname);
                AppUtilsKt.subscribeAsync(io.reactivex.Observable.create(new UserInfoUpdateSource(hashMap)), new NicknameUpdateObserver(nicknameEditActivity, nickname, makeStringBundle));
                return;
            } else {
                return;
            }
        }
        // Every failed check is reported as over_length_limit, whitespace-only input included.
        EventReporter.reportNicknameResult("fail", "over_length_limit");
        GlobalUIManager.showToast(nicknameEditActivity.getString(R.string.nickname_hint_modify), null, null);
    }
}
