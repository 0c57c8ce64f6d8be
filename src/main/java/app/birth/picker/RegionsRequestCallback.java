/*
 * Receives the response to the regions request made for the country popup. On both failure and
 * success it first closes the picker's loading popup if one exists. On success it parses the JSON
 * body and refills the static country list shown by the picker's adapter. A failed request logs
 * the error message; a body that cannot be parsed, reports failure or carries no country list only
 * logs the raw response.
 */
package app.birth.picker;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.retrofit2.Call;
import com.google.gson.reflect.TypeToken;
import com.quasavex.assistant.ui.widget.BasePopup;
import com.quasavex.assistantphone.usercenter.bean.BaseBean;
import com.quasavex.assistantphone.usercenter.bean.BeanCountries;
import com.quasavex.assistantphone.usercenter.bean.Country;
import com.quasavex.assistantphone.usercenter.widget.PopupCountryPicker;

import app.network.callback.DefaultResponseCallback;
import app.userinfo.UserInfoHelper;

import java.util.List;

public class RegionsRequestCallback extends DefaultResponseCallback {
	public final PopupCountryPicker picker;

	@Override
	public void onFailure(Call<String> call, Throwable error) {
		super.onFailure(call, error);
		String tag = PopupCountryPicker.TAG;
		Logger.e(PopupCountryPicker.TAG,
				new StringBuilder().append("requestRegions.onFailure(): ").append(error.getMessage()).toString());
		// The loading popup is optional, so it is dismissed only if the picker holds one.
		BasePopup loadingPopup = this.picker.loadingPopup;
		if (loadingPopup != null) {
			loadingPopup.dismiss();
		}
	}

	@Override
	public void onResponse(Call<String> call, String response) {
		super.onResponse(call, response);
		BasePopup loadingPopup = this.picker.loadingPopup;
		if (loadingPopup != null) {
			loadingPopup.dismiss();
		}

		boolean success = false;
		// A TypeToken keeps the generic type BaseBean<BeanCountries> for parsing; a null result
		// counts as a failure below.
		BaseBean<BeanCountries> baseBean = (BaseBean<BeanCountries>) UserInfoHelper.parseJson(response, new TypeToken<BaseBean<BeanCountries>>() {


		}.getType());
		if (baseBean != null && baseBean.isSuccess() && baseBean.getData() != null) {
			List<Country> tempCountryList = ((BeanCountries) baseBean.getData()).getCountry();
			if (tempCountryList != null) {
				if (this.picker.adapter != null) {
					// countries is static and shared by every PopupCountryPicker; it is cleared
					// and refilled in place rather than replaced, and the adapter is then redrawn.
					PopupCountryPicker.countries.clear();
					PopupCountryPicker.countries.addAll(tempCountryList);
					this.picker.adapter.notifyDataSetChanged();
				}
				// This counts as success even without an adapter, in which case the list stays
				// unchanged and nothing is logged; an empty country list also succeeds and empties
				// the shown list.
				success = true;
			}
		}
		if (!success) {

			String tag = PopupCountryPicker.TAG;
			Logger.e(PopupCountryPicker.TAG,
					new StringBuilder().append("requestRegions: onResponse failed, ").append(response).toString());


		}
	}

	public RegionsRequestCallback(PopupCountryPicker picker) {

		this.picker = picker;
	}
}
