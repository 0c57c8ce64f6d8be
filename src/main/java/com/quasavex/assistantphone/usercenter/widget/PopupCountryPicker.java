/*
 * Popup listing countries from a static list that every instance shares; the RecyclerView adapter
 * wraps that same list object. loadCountries opens the popup, and only while the list is empty
 * does it show a loading popup and send a signed regions request. The response goes to
 * RegionsRequestCallback, which receives this popup. Item clicks and the action bar's left icon go
 * to listener classes that also receive this popup, while back press and outside taps do not close
 * it.
 */
package com.quasavex.assistantphone.usercenter.widget;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.picovr.toplayer.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quasavex.assistant.ui.widget.BasePopup;
import com.quasavex.assistant.ui.widget.CommonActionbar;
import com.quasavex.assistant.ui.widget.LoadingPopup;
import com.quasavex.assistantphone.usercenter.bean.Country;

import app.bootstrap.UserSession;
import app.birth.picker.CountryItemClickListener;
import app.birth.picker.CountryPickerCancelClickListener;
import app.birth.picker.RegionsRequestCallback;
import app.network.api.ApiServiceFactory;
import app.userinfo.UserInfoHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;

public class PopupCountryPicker extends BasePopup {

    public static final String TAG = PopupCountryPicker.class.getSimpleName();

    /**
     * Static, so every picker sees the same contents. Adapters hold this list object, so
     * reassigning the field would not reach an adapter that already exists.
     */
    public static List<Country> countries = new ArrayList<>();

    public CommonActionbar actionbar;
    public RecyclerView countryList;
    public CountryAdapter adapter;
    public OnCountryPickListener listener;
    public LoadingPopup loadingPopup;

    public PopupCountryPicker(Context context) {
        super(context);
        this.setBackPressEnable(false);
        this.setOutSideDismiss(false);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.popup_picker_country;
    }

    @Override
    public void bindViews(View rootView) {
        actionbar = rootView.findViewById(R.id.actionbar_container);
        actionbar.setOnLeftIconClickListener(new CountryPickerCancelClickListener(this));

        countryList = rootView.findViewById(R.id.countries);
        adapter = new CountryAdapter(countries);
        adapter.bindToRecyclerView(countryList);
        adapter.setOnItemClickListener(new CountryItemClickListener(this));
        countryList.setAdapter(adapter);
        countryList.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * 打开弹窗，国家列表为空时加载国家列表
     */
    public void loadCountries() {
        this.showPopupWindow();
        if (countries.isEmpty()) {
            // The loading popup is created once and reused, and it is shown only when it is not
            // already showing, so repeated calls do not stack it.
            if (loadingPopup == null) {
                loadingPopup = new LoadingPopup(getContext());
            }
            if (!loadingPopup.isShowing()) {
                loadingPopup.showPopupWindow();
            }
            // The request form carries version "1" and the session token. UserInfoHelper signs
            // these parameters before they become a form body.
            HashMap<String, String> params = new HashMap<>();
            params.put("version", "1");
            params.put("token", UserSession.getToken());
            FormBody body = ApiServiceFactory.buildRequestBody(UserInfoHelper.signParams(params));
            UserInfoHelper.getPassportApiService().getCountryByVersion(body).enqueue(new RegionsRequestCallback(this));
        }
    }

    public static class CountryAdapter extends BaseQuickAdapter<Country, BaseViewHolder> {

        public CountryAdapter(@Nullable List<Country> data) {
            super(R.layout.item_country, data);
        }

        @Override
        public void convert(BaseViewHolder helper, Country item) {
            // Each row shows only the country's name, in the item_country layout.
            helper.setText(R.id.country, item.getName());
        }

    }

    public interface OnCountryPickListener {
    }

}
