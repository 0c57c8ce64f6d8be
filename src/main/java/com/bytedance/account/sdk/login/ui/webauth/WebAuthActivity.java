/*
 * Runs a third-party authorization page in a WebView and returns its outcome to the launching
 * activity. startForResult passes a WebAuthConfigEntity, and initUi checks it, splits the redirect
 * URL into host and path, builds the screen and loads the auth URL. Every navigation goes through
 * handleUrlRedirect, which lets ordinary pages load but consumes a redirect to the configured host
 * and path, checks its state, and finishes with the code or an error. Back and the toolbar arrow
 * finish with a cancel error instead. All outcomes use RESULT_OK, so the caller tells them apart
 * by the "code" and "error" extras, each sent alongside "platform".
 */
package com.bytedance.account.sdk.login.ui.webauth;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bytedance.account.sdk.login.R;
import com.bytedance.account.sdk.login.entity.WebAuthConfigEntity;
import com.bytedance.account.sdk.login.ui.base.XAccountBaseActivity;
import com.bytedance.account.sdk.login.util.CommonUtils;
import com.bytedance.account.sdk.login.util.DebouncingOnClickListener;
import com.bytedance.account.sdk.login.util.LogWrapper;

import java.io.Serializable;

/**
 * @Description Authorize third-party platforms using webView
 */
public class WebAuthActivity extends XAccountBaseActivity {

    private static final String TAG = "WebAuthActivity";

    /**
     * Intent extra key that carries the serialized config from startForResult to initUi.
     */
    private static final String AUTH_CONFIG = "auth_config";

    private ProgressBar mProgressBar;
    private WebView mWebView;
    /**
     * Host and path of the configured redirect URL, set in initUi and compared against each URL
     * the WebView navigates to.
     */
    private String mRedirectPath;
    private String mRedirectHost;
    private String mPlatform;
    /**
     * Expected state from the config; when it is empty, the redirect must carry no state either.
     */
    private String mState;

    /**
     * Returns true to stop the WebView loading the URL, which happens only for a URL recognised as
     * the redirect; any other URL, including one without an http or https scheme, loads normally.
     */
    private boolean handleUrlRedirect(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (!(url.startsWith("http://") || url.startsWith("https://"))) {
            return false;
        }
        Uri uri = Uri.parse(url);
        // The host is compared ignoring case.
        if (!uri.getHost().equalsIgnoreCase(mRedirectHost)) {
            return false;
        }
        String path = uri.getPath();
        // Compares against the redirect path without its last character, so a configured "/cb/"
        // accepts paths beginning "/cb", such as "/cb" or "/cb/done".
        if (!path.startsWith(mRedirectPath.substring(0, mRedirectPath.length() - 1))) {
            return false;
        }

        LogWrapper.info(TAG, "web oauth redirect: " + url);
        String code = uri.getQueryParameter("code");
        String error = uri.getQueryParameter("error");
        String errorDesc = uri.getQueryParameter("error_description");
        String state = uri.getQueryParameter("state");
        // With mState "s1", only a returned state of exactly "s1" matches; with mState empty, the
        // returned state must also be empty.
        boolean stateMatches = TextUtils.isEmpty(mState) ? TextUtils.isEmpty(state) : mState.equals(state);
        if (!stateMatches) {
            onError("csrf error", "csrf error");
        } else {
            // When both code and error are present, onSuccess runs first and onError's later
            // setResult replaces its result; with neither, the URL is still consumed and the
            // activity stays open.
            if (!TextUtils.isEmpty(code)) {
                onSuccess(code);
            }
            if (!TextUtils.isEmpty(error)) {
                onError(error, errorDesc);
            }
        }
        return true;
    }

    /**
     * Cancel is reported as RESULT_OK with the "x_user_cancel" error rather than as
     * RESULT_CANCELED, so callers must read the error extra.
     */
    private void onCancel() {
        Intent intent = new Intent();
        intent.putExtra("platform", mPlatform);
        intent.putExtra("error", "x_user_cancel");
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void onError(String error, String errorDesc) {
        Intent intent = new Intent();
        intent.putExtra("platform", mPlatform);
        intent.putExtra("error", error);
        intent.putExtra("error_description", errorDesc);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void onSuccess(String code) {
        Intent intent = new Intent();
        intent.putExtra("platform", mPlatform);
        intent.putExtra("code", code);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * The config travels as a Serializable extra, which initUi reads back under the same key.
     */
    public static void startForResult(Activity activity, int requestCode, WebAuthConfigEntity configEntity) {
        Intent intent = new Intent(activity, WebAuthActivity.class);
        intent.putExtra(AUTH_CONFIG, configEntity);
        activity.startActivityForResult(intent, requestCode, null);
    }

    @Override
    public void initUi() {
        Serializable entity = getIntent().getSerializableExtra(AUTH_CONFIG);
        // Any invalid config finishes the activity before setContentView, leaving mWebView null,
        // which is why onDestroy checks for null.
        if (!(entity instanceof WebAuthConfigEntity)) {
            LogWrapper.error(TAG, "need WebAuthConfigEntity config");
            finish();
            return;
        }
        WebAuthConfigEntity configEntity = (WebAuthConfigEntity) entity;

        mPlatform = configEntity.getPlatform();
        mState = configEntity.getState();
        String url = configEntity.getAuthUrl();
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(mPlatform) || TextUtils.isEmpty(configEntity.getRedirectUrl())) {
            LogWrapper.error(TAG, "config invalid");
            finish();
            return;
        }
        Uri uri = Uri.parse(configEntity.getRedirectUrl());
        mRedirectPath = uri.getPath();
        mRedirectHost = uri.getHost();
        if (TextUtils.isEmpty(mRedirectPath) || TextUtils.isEmpty(mRedirectHost)) {
            LogWrapper.error(TAG, "redirect url invalid");
            finish();
            return;
        }

        setContentView(R.layout.account_x_activity_web_auth);
        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setImageDrawable(CommonUtils.getBackIconDrawable(this, null));
        ivBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                onCancel();
            }
        });
        View tvRight = findViewById(R.id.tv_top_right);
        tvRight.setVisibility(View.GONE);

        TextView tvNavTitle = (TextView) findViewById(R.id.tv_nav_title);
        tvNavTitle.setText(configEntity.getTitle());

        mProgressBar = findViewById(R.id.progressbar);
        mWebView = findViewById(R.id.web_view);
        // The progress bar appears when a page starts, follows the chrome client's progress, and
        // hides when the page finishes.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                mProgressBar.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleUrlRedirect(url);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
            }
        });

        mWebView.getSettings().setJavaScriptEnabled(true);
        LogWrapper.debug(TAG, "web oauth load url: " + url);
        mWebView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Back is treated as a cancel; it does not step back through the WebView's history.
        onCancel();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The WebView is resumed and paused in step with the activity.
        mWebView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWebView == null) {
            return;
        }
        // Clients are detached first so no page callback reaches the finished activity; destroy
        // runs only after the view is removed from a ViewGroup parent, and any exception it throws
        // is logged.
        mWebView.setWebChromeClient(null);
        mWebView.setWebViewClient(null);
        ViewParent viewParent = mWebView.getParent();
        if (viewParent instanceof ViewGroup) {
            ((ViewGroup) viewParent).removeView(mWebView);
            try {
                mWebView.destroy();
            } catch (Throwable e) {
                LogWrapper.warning(TAG, e.getMessage());
            }
        }
    }
}
