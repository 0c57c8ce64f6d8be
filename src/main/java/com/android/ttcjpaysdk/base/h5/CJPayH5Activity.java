package com.android.ttcjpaysdk.base.h5;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import app.service.api.model.ModelB;

/**
 * The cashier's web page: shows the link it is opened with.
 */
public class CJPayH5Activity extends Activity {
    public static final String EXTRA_LINK = "link";

    public WebView webView;

    /** The page of model.title, opened from model.context. */
    public static Intent buildIntent(ModelB model) {
        Intent intent = new Intent(model.context, CJPayH5Activity.class);
        intent.putExtra(EXTRA_LINK, model.title);
        if (model.extraJson != null) {
            intent.putExtra("extra_json", model.extraJson.toString());
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        String link = getIntent().getStringExtra(EXTRA_LINK);
        if (link != null) {
            webView.loadUrl(link);
        }
    }
}
