/*
 * Adds region and birthday pickers to a registration form and feeds the choices into the
 * registration flow. Tapping either field asks the ShowDialogFactory from the current InitParams
 * to show a picker. The picker's callback stores a value and a display text, recolours the field
 * and asks the host RegisterView to refresh its button. getExtras sends the stored values with the
 * request, preRegisterBlock and registerBlock stop registration while either is empty, and
 * onExtraIntercept turns two server error codes into a tips dialog. createView must run before any
 * picker callback, because those callbacks write to the views it finds.
 */
package com.bytedance.account.sdk.login.ui.register.view.extra;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bytedance.account.sdk.login.InitParams;
import com.bytedance.account.sdk.login.R;
import com.bytedance.account.sdk.login.entity.ColorPalette;
import com.bytedance.account.sdk.login.listener.ShowDialogFactory;
import com.bytedance.account.sdk.login.ui.widget.AccountTipsDialog;
import com.bytedance.account.sdk.login.util.DebouncingOnClickListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RegionBirthView implements RegisterExtraView {

    /**
     * Server error codes that onExtraIntercept handles itself instead of passing them back to the
     * main flow.
     */
    private static final int ERROR_AGE_UNAVAILABLE_1 = 1395;
    private static final int ERROR_AGE_UNAVAILABLE_2 = 1396;
    /**
     * Keys under which getExtras sends the chosen region and birthday values.
     */
    public static final String KEY_BIRTHDAY = "birthday";
    public static final String KEY_FORCE_USER_REGION = "force_user_region";

    private final Context mContext;
    private final ColorPalette mPalette;
    private final RegisterView mRegisterView;

    /**
     * Read once at construction; when it is null, a tap only hands the host a null error message
     * and opens no picker.
     */
    private final ShowDialogFactory showDialogListener;

    private TextView mTvRegion;
    private TextView mTvBirth;
    /**
     * Each pick keeps a value for the request and a separate text for display; all four stay null
     * until the picker reports a well-formed choice.
     */
    private String mRegion;
    private String mDisplayRegion;
    private String mBirth;
    private String mDisplayBirth;

    public RegionBirthView(Context context, ColorPalette palette, RegisterView registerView) {
        mContext = context;
        mPalette = palette;
        mRegisterView = registerView;
        showDialogListener = InitParams.getCurrentParams().getShowDialogFactory();
    }

    @Override
    public View createView(final Context context) {
        // Inflated with no parent, so the caller decides where the returned view is attached.
        View view = LayoutInflater.from(context).inflate(R.layout.account_x_layout_register_extra_region_age, null, false);
        mTvRegion = (TextView) view.findViewById(R.id.tv_region);
        mTvRegion.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (mRegisterView != null) {
                    mRegisterView.showErrorMsg(null);
                }
                if (showDialogListener != null) {
                    showDialogListener.showDialog(context, ShowDialogFactory.Type.REGION, new ShowDialogFactory.OnShowListener() {
                        @Override
                        public void onShow(String s, Map<String, String> params) {
                            // The picker reports "value,display" in one string and only exactly
                            // two parts are accepted: "a,b" stores a and shows b, while "a,b,c" or
                            // a string with no comma leaves the previous choice unchanged.
                            String[] regions = s.split(",");
                            if (regions.length == 2) {
                                mRegion = regions[0];
                                mDisplayRegion = regions[1];
                                mTvRegion.setText(mDisplayRegion);
                                // Switches from the hint colour set in createView to the main
                                // colour, marking the field as filled.
                                if (mPalette != null) {
                                    mTvRegion.setTextColor(mPalette.getMainTextColor());
                                }

                                // The host re-evaluates its button now that a value may have
                                // become non-empty.
                                if (mRegisterView != null) {
                                    mRegisterView.updateButtonState();
                                }
                            }
                            // Runs whether or not the region string was accepted; a value of "1"
                            // turns the privacy dialog on, any other value turns it off, and a
                            // missing key leaves it as it is.
                            if (params != null && params.containsKey("show_privacy_dialog")) {
                                boolean show = TextUtils.equals("1", params.get("show_privacy_dialog"));
                                if (mRegisterView != null) {
                                    mRegisterView.switchPrivacy(show);
                                }
                            }
                        }
                    });
                }
            }
        });

        mTvBirth = (TextView) view.findViewById(R.id.tv_birth);
        mTvBirth.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (mRegisterView != null) {
                    mRegisterView.showErrorMsg(null);
                }
                if (showDialogListener != null) {
                    showDialogListener.showDialog(context, ShowDialogFactory.Type.BIRTH, new ShowDialogFactory.OnShowListener() {
                        @Override
                        public void onShow(String s, Map<String, String> params) {
                            // Same two-part "value,display" rule as the region picker; any other
                            // shape leaves the birthday unchanged.
                            String[] values = s.split(",");
                            if (values.length == 2) {
                                mBirth = values[0];
                                mDisplayBirth = values[1];
                                mTvBirth.setText(mDisplayBirth);
                                if (mPalette != null) {
                                    mTvBirth.setTextColor(mPalette.getMainTextColor());
                                }

                                if (mRegisterView != null) {
                                    mRegisterView.updateButtonState();
                                }
                            }
                        }
                    });
                }
            }
        });

        // Both fields start in the hint colour until a choice is made.
        if (mPalette != null) {
            mTvRegion.setTextColor(mPalette.getHintTextColor());
            mTvBirth.setTextColor(mPalette.getHintTextColor());
            view.findViewById(R.id.divider).setBackgroundColor(mPalette.getBorderColor());
            view.findViewById(R.id.divider2).setBackgroundColor(mPalette.getBorderColor());
        }
        return view;
    }

    @Override
    public Map<String, String> getExtras() {
        // A field never chosen gives a null value, and HashMap keeps such entries, so both keys
        // are always present.
        Map<String, String> map = new HashMap<>();
        map.put(KEY_FORCE_USER_REGION, mRegion);
        map.put(KEY_BIRTHDAY, mBirth);
        return map;
    }

    @Override
    public boolean onExtraIntercept(int errorCode, String errorMsg, JSONObject data, JSONObject extra) {
        // Returning true tells the caller the error is handled here; the server message is shown
        // with an OK button that has no click listener.
        if (errorCode == ERROR_AGE_UNAVAILABLE_1 || errorCode == ERROR_AGE_UNAVAILABLE_2) {
            new AccountTipsDialog.Builder(mContext)
                    .setMessage(errorMsg)
                    .setPositiveButton(mContext.getResources().getString(R.string.xaccountkit_button_ok), null)
                    .setColorPalette(mPalette).show();
            return true;
        }
        return false;
    }

    @Override
    public boolean preRegisterBlock() {
        // Region is checked before birthday, so with both empty only the region message appears;
        // true means registration must stop.
        if (TextUtils.isEmpty(mRegion)) {
            if (mRegisterView != null) {
                mRegisterView.showErrorMsg(mContext.getString(R.string.xaccountkit_toast_country_or_region_empty));
            }
            return true;
        }
        if (TextUtils.isEmpty(mBirth)) {
            if (mRegisterView != null) {
                mRegisterView.showErrorMsg(mContext.getString(R.string.xaccountkit_toast_birthday_empty));
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean registerBlock() {
        // Same emptiness checks and order as preRegisterBlock, but no message is shown.
        if (TextUtils.isEmpty(mRegion)) {
            return true;
        }
        if (TextUtils.isEmpty(mBirth)) {
            return true;
        }
        return false;
    }

}
