package app.service.api;

import android.content.Context;

import androidx.annotation.NonNull;

import app.cashier.checkout.Logger2;

import org.json.JSONObject;

public interface ReportService extends PackageProvider {
    void report(Context context, @NonNull String page, @NonNull String pageName, @NonNull Logger2 logger2, JSONObject jsonObject);
}
