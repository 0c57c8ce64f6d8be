/*
 * Checks the password field against a pattern whenever its focus changes. When focus is lost, a
 * non-matching password shows a format error; when focus returns, a non-matching password is
 * cleared along with the error tip. Empty or matching input leaves the views untouched.
 */
package app.password.ui;

import android.text.TextUtils;
import android.view.View;

import com.bytedance.picovr.toplayer.R;
import com.quasavex.assistantphone.usercenter.ui.SetPasswordFragment;

public final class PasswordFocusListener implements View.OnFocusChangeListener {
	public final SetPasswordFragment passwordFragment;

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		String password;
		boolean matches;
		password = this.passwordFragment.passwordInput.getText().toString();
		if (!TextUtils.isEmpty(password)) {
			matches = PasswordChecker.PASSWORD_PATTERN.matches(password);
			if (!matches) {
				if (!hasFocus) {

					this.passwordFragment.errorTipView.setVisibility(View.VISIBLE);
					this.passwordFragment.errorTipView.setText(R.string.set_password_error_password_format);
				} else {

					// Returning focus with invalid text wipes the entry, so the user starts the
					// password again.
					this.passwordFragment.passwordInput.setText("");
					this.passwordFragment.errorTipView.setText("");
					// INVISIBLE, so the tip keeps its layout space and the form does not jump.
					this.passwordFragment.errorTipView.setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	public PasswordFocusListener(SetPasswordFragment passwordFragment) {

		this.passwordFragment = passwordFragment;
	}
}
