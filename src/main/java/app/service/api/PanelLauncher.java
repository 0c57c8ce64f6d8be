/*
 * Contract that opens a panel on an activity for a method name, reporting through a PanelCallback.
 */
package app.service.api;

import android.app.Activity;

import app.cashier.checkout.PanelCallback;

public interface PanelLauncher extends PackageProvider {
    void openPanel(Activity activity, String method, boolean immediate, PanelCallback callback);
}
