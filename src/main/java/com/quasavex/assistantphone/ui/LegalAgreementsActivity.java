/*
 * Screen listing the legal documents: terms of service, privacy policy and open-source notice,
 * plus a back icon. onCreate inflates the layout, checks each required view in a fixed order,
 * builds the view binding and sends clicks on all four views to onClick. Each document row reports
 * a legal-info event and opens its URL through the web view route. It then sends check_user_center
 * and starts the stay tracker with the same type bundle. The back icon only finishes. isFullScreen
 * returns true, so the base class lays content out behind a light status bar.
 */
package com.quasavex.assistantphone.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.bytedance.forest.utils.LoaderUtils;
import com.bytedance.news.common.service.manager.IService;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.apilayer.stats.IPicoEventReporter;
import com.bytedance.picovr.toplayer.main.tabs.PageStayActivityLifecycle;
import com.bytedance.router.SmartRouter;
import com.quasavex.assistant.ui.widget.SettingItemText;
import com.quasavex.assistantphone.databinding.ActivityLegalAgreementsBinding;
import com.quasavex.assistantphone.global.R;

import app.network.util.LocaleUtils;
import app.analytics2.EventReporter;
import app.network.api.ApiServiceFactory;

import java.util.LinkedHashMap;
import java.util.Locale;

public final class LegalAgreementsActivity extends BaseActivityV2 implements View.OnClickListener {

    /**
     * Assigned in onCreate only after every required view is found, and null before that.
     */
    public ActivityLegalAgreementsBinding viewBinding;

    public LegalAgreementsActivity() {
        new LinkedHashMap<Integer, View>();
    }

    @Override
    public void onClick(View view) {
        // type stays empty for the back icon, so only document rows send check_user_center and
        // start the stay tracker.
        String type = "";
        switch (view.getId()) {
            case R.id.item_terms_of_service: {
                EventReporter.reportLegalInfo("terms_of_service");
                // The URL comes from ApiServiceFactory rather than a constant in this class.
                String tos = ApiServiceFactory.getTermsOfServiceUrl();
                openWebPage(tos);
                type = "service_agreements";
                break;
            }
            case R.id.item_legal: {
                EventReporter.reportLegalInfo("privacy_policy");
                String pp = ApiServiceFactory.getPrivacyPolicyUrl();
                openWebPage(pp);
                type = "quasavex_apprivacy";
                break;
            }
            case com.bytedance.mpaas.share.R.id.iv_back:
                finish();
                break;
            case R.id.item_open_source_notice: {
                EventReporter.reportLegalInfo("open_source_notice");
                // The pattern has a single %s, filled with the BCP 47 tag of LocaleUtils' current
                // locale; Locale.getDefault only governs formatting, which does not change a plain
                // string.
                String openSource = String.format(Locale.getDefault(), "https://cdn.example/legal/open-source-notice.html?locale=%s", LocaleUtils.getCurrentLocale().toLanguageTag());
                openWebPage(openSource);
                type = "opensource_notice";
                break;
            }
        }
        if (LoaderUtils.INSTANCE.isNotNullOrEmpty(type)) {
            Bundle bundle = new Bundle();
            bundle.putString("type", type);
            // The cast assumes the registered service implements IPicoEventReporter, or it throws
            // ClassCastException.
            IService s = ServiceManager.getService(IPicoEventReporter.class);
            ((IPicoEventReporter) s).send("check_user_center", bundle);
            // The same bundle is passed on, so the stay record carries the same type as the event
            // sent just before.
            PageStayActivityLifecycle.getInstance().prePageStayTracker("stay_user_center", bundle);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        ActivityAgent.onTrace("com.quasavex.assistantphone.ui.LegalAgreementsActivity", "onCreate", true);
        super.onCreate(bundle);
        // Inflated without a parent and not attached, so the returned view is the layout root,
        // later set as the content view.
        View inflate = getLayoutInflater().inflate(R.layout.activity_legal_agreements, null, false);
        // missingId always holds the ID currently being looked up, so the exception names the first
        // missing view. The lookup order is legal, open source notice, terms of service, back
        // icon, title layout, title.
        int missingId = R.id.item_legal;
        SettingItemText settingItemText = (SettingItemText) inflate.findViewById(R.id.item_legal);
        if (settingItemText != null) {
            missingId = R.id.item_open_source_notice;
            SettingItemText settingItemText2 = (SettingItemText) inflate.findViewById(R.id.item_open_source_notice);
            if (settingItemText2 != null) {
                missingId = R.id.item_terms_of_service;
                SettingItemText settingItemText3 = (SettingItemText) inflate.findViewById(R.id.item_terms_of_service);
                if (settingItemText3 != null) {
                    missingId = com.bytedance.mpaas.share.R.id.iv_back;
                    ImageView imageView = (ImageView) inflate.findViewById(com.bytedance.mpaas.share.R.id.iv_back);
                    if (imageView != null) {
                        // The root must be a FrameLayout, or this cast throws ClassCastException.
                        FrameLayout frameLayout = (FrameLayout) inflate;
                        missingId = com.bytedance.picovr.toplayer.R.id.title_layout;
                        RelativeLayout relativeLayout = (RelativeLayout) inflate.findViewById(com.bytedance.picovr.toplayer.R.id.title_layout);
                        if (relativeLayout != null) {
                            missingId = com.bytedance.mpaas.share.R.id.tv_title;
                            TextView textView = (TextView) inflate.findViewById(com.bytedance.mpaas.share.R.id.tv_title);
                            if (textView != null) {
                                // binding is built from the views found above
                                ActivityLegalAgreementsBinding inflate2 = new ActivityLegalAgreementsBinding(frameLayout,
                                        settingItemText, settingItemText2, settingItemText3, imageView, frameLayout,
                                        relativeLayout, textView);
                                this.viewBinding = inflate2;
                                getWindow().setStatusBarColor(-1);
                                // Content is set only after every lookup succeeds, so a missing
                                // view throws before anything is shown.
                                setContentView(frameLayout);
                                // All four views share onClick, which dispatches on view id, so
                                // these binding field names have no effect on what each tap opens.
                                viewBinding.userAgreementItem.setOnClickListener(this);
                                viewBinding.thirdPartyItem.setOnClickListener(this);
                                viewBinding.privacyPolicyItem.setOnClickListener(this);
                                viewBinding.backIcon.setOnClickListener(this);
                                ActivityAgent.onTrace("com.quasavex.assistantphone.ui.LegalAgreementsActivity", "onCreate", false);
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Example: if the first two rows are found but not the terms row, missingId still holds
        // item_terms_of_service, and the message ends with that id's resource name.
        String resourceName = inflate.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.quasavex.assistantphone.ui.LegalAgreementsActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.quasavex.assistantphone.ui.LegalAgreementsActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.quasavex.assistantphone.ui.LegalAgreementsActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.quasavex.assistantphone.ui.LegalAgreementsActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.quasavex.assistantphone.ui.LegalAgreementsActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    public final void openWebPage(String url) {
        // Opens the "//webview" route with the document address as its url parameter.
        SmartRouter.buildRoute(this, "//webview").withParam("url", url).open();
    }
}
