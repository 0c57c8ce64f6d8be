/*
 * Contract for showing or hiding a dialog with a title, message, type and JSON extras.
 */
package app.service.api;

import android.app.Activity;

import org.json.JSONObject;

public interface DialogService extends PackageProvider {
    void showDialog(Activity activity, boolean isShow, String title, String msg, int type, JSONObject jSONObject);
}
