/*
 * Base web activity that shows a hosted web page inside a swipe-to-refresh layout with a top bar,
 * a placeholder and a bottom bar. A subclass supplies LaunchParams, which are turned into the view
 * model the first time it is requested. onCreate binds the views, saves a SparkContext under a
 * container id, adds a SparkWebFragment that reads that id, wires refresh, retry and back
 * listeners, and starts lifecycle-scoped coroutines that load the page and observe UI state and
 * events. onDestroy finishes the Spark fragments, destroys the web view and releases the saved
 * context. getService exposes the view model to bridge callers as JsbHost.
 */
package com.quasavex.assistant.hybrid.core.webview.page;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelLazy;

import com.bytedance.hybrid.spark.SparkContext;
import com.bytedance.hybrid.spark.SparkContextTransferStation;
import com.bytedance.hybrid.spark.page.SparkFragment;
import com.bytedance.lynx.hybrid.webkit.WebKitView;
import com.bytedance.quasavex.design.view.PlaceHolder;
import com.bytedance.picovr.design.view.swiperefresh.SwipeRefreshLayout;
import com.bytedance.picovr.toplayer.R;
import com.quasavex.assistant.hybrid.core.databinding.ActivitySparkWebviewBinding;
import com.quasavex.assistant.hybrid.core.databinding.DefaultTopBarBinding;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.bridge.api.BridgeService2;
import app.bridge.api.JsbHost;
import app.bridge.api.ServiceLocator;
import lib.app.main.hybrid.core.webview.model.LaunchParams;
import app.hybrid.webview.BackClickListener;
import lib.app.main.hybrid.core.webview.page.EventReporter;
import lib.app.main.hybrid.core.webview.page.KitInitParamHandler;
import lib.app.main.hybrid.core.webview.page.LoadPageTask;
import lib.app.main.hybrid.core.webview.page.ObserveEventsTask;
import app.hybrid.webview.RefreshListener;
import lib.app.main.hybrid.core.webview.page.RetryClickListener;
import lib.app.main.hybrid.core.webview.page.UiStateObserveTask;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public abstract class AbstractWebActivity extends FragmentActivity implements ServiceLocator {
    public static final int DEFAULT_ZERO = 0;
    /**
     * Assigned in onCreate only after every view is found; getBinding throws if it is read
     * earlier.
     */
    public ActivitySparkWebviewBinding binding;
    public boolean backHandled;
    /**
     * Stays empty until onCreate saves the SparkContext; onDestroy releases the context only when
     * this is non-empty.
     */
    public String containerId = "";
    /**
     * ViewModelLazy keeps the view model in this activity's ViewModelStore, so the factory, and
     * with it buildLaunchParams, runs only when the store has no instance yet.
     */
    public final Lazy viewModelLazy;

    public AbstractWebActivity() {
        new LinkedHashMap<>();
        // Supplies the view model factory built from this activity's launch parameters.
        final class FactoryProducer extends Lambda implements Function0 {
            public FactoryProducer() {
                super(0);
            }

            @Override
            public Object invoke() {
                // Runs on the first getViewModel call, which onCreate makes when it reads the URL,
                // so the subclass must be able to read its intent by then.
                LaunchParams launchParams = AbstractWebActivity.this.buildLaunchParams();
                Intrinsics.checkNotNullParameter(launchParams, "launchParma");
                return AbstractWebViewModel.Companion.provideFactory(launchParams);
            }
        }
        FactoryProducer factoryProducer = new FactoryProducer();
        this.viewModelLazy = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(AbstractWebViewModel.class), new ActivityViewModelStoreProvider(this), factoryProducer);
    }

    /**
     * Stops the refresh indicator first, then reloads through the same LoadPageTask that onCreate
     * starts; the lifecycle scope cancels the load if the activity is destroyed.
     */
    public static final void refreshPage(AbstractWebActivity abstractWebActivity) {
        abstractWebActivity.getBinding().swipeRefreshLayout.finishRefresh();
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(abstractWebActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadPageTask(abstractWebActivity, null));
    }

    public abstract LaunchParams buildLaunchParams();

    /**
     * Throws UninitializedPropertyAccessException when called before onCreate has bound the views.
     */
    public final ActivitySparkWebviewBinding getBinding() {
        ActivitySparkWebviewBinding activitySparkWebviewBinding = this.binding;
        if (activitySparkWebviewBinding != null) {
            return activitySparkWebviewBinding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    public final AbstractWebViewModel getViewModel() {
        return (AbstractWebViewModel) this.viewModelLazy.getValue();
    }

    /**
     * Returns null when the container holds no fragment or holds a fragment that is not a
     * SparkWebFragment.
     */
    public final WebKitView getWebView() {
        Fragment findFragmentById = getSupportFragmentManager().findFragmentById(R.id.spark_container);
        SparkWebFragment sparkWebFragment = findFragmentById instanceof SparkWebFragment ? (SparkWebFragment) findFragmentById : null;
        if (sparkWebFragment != null) {
            return sparkWebFragment.getWebKitView();
        }
        return null;
    }

    @Override
    public <T extends BridgeService2> T getService(Class<T> clazz) {
        Intrinsics.checkNotNullParameter(clazz, "clazz");
        if (Intrinsics.areEqual(clazz, JsbHost.class)) {
            return (T) getViewModel();
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        this.backHandled = false;
        WebKitView webView = getWebView();
        // Back first moves through the page's own history, and only when there is none does the
        // activity handle back itself.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Inflates the layout and binds its views by hand, failing on the first missing view.
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_spark_webview, null, false);
        int missingId = R.id.bottom_bar;
        FrameLayout bottomBar = (FrameLayout) rootView.findViewById(R.id.bottom_bar);
        if (bottomBar != null) {
            missingId = R.id.holder_content;
            PlaceHolder holderContent = (PlaceHolder) rootView.findViewById(R.id.holder_content);
            if (holderContent != null) {
                FragmentContainerView sparkContainer = (FragmentContainerView) rootView.findViewById(R.id.spark_container);
                if (sparkContainer != null) {
                    missingId = R.id.swipe_refresh_layout;
                    SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
                    if (swipeRefreshLayout != null) {
                        missingId = R.id.top_bar;
                        View topBarView = rootView.findViewById(R.id.top_bar);
                        if (topBarView != null) {
                            // Top-bar ids are tracked separately and resolved against the top bar
                            // view's resources for the error message.
                            int missingTopBarId = R.id.back_button;
                            ImageView backButton = (ImageView) topBarView.findViewById(R.id.back_button);
                            if (backButton != null) {
                                missingTopBarId = R.id.bar_title;
                                TextView barTitle = (TextView) topBarView.findViewById(R.id.bar_title);
                                if (barTitle != null) {
                                    missingTopBarId = R.id.share_button;
                                    ImageView shareButton = (ImageView) topBarView.findViewById(R.id.share_button);
                                    if (shareButton != null) {
                                        DefaultTopBarBinding topBar = new DefaultTopBarBinding((LinearLayout) topBarView, backButton, barTitle, shareButton);
                                        ConstraintLayout root = (ConstraintLayout) rootView;
                                        ActivitySparkWebviewBinding viewBinding = new ActivitySparkWebviewBinding(root, bottomBar, holderContent, sparkContainer, swipeRefreshLayout, topBar);
                                        setContentView(root);
                                        Intrinsics.checkNotNullExpressionValue(viewBinding, "this");
                                        Intrinsics.checkNotNullParameter(viewBinding, "<set-?>");
                                        this.binding = viewBinding;
                                        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
                                        SparkWebFragment sparkWebFragment = new SparkWebFragment();
                                        // This first view model access builds LaunchParams through
                                        // the subclass.
                                        String url = getViewModel().launchParma.url;
                                        Intrinsics.checkNotNullParameter("pico://webview?", "<this>");
                                        Intrinsics.checkNotNullParameter("url", "name");
                                        Intrinsics.checkNotNullParameter(url, "value");
                                        SparkContext withMultiKitInitParamHandler = new SparkContext().withUrl("pico://webview?&url=" + Uri.encode(url)).withMultiKitInitParamHandler(new KitInitParamHandler(this));
                                        this.containerId = withMultiKitInitParamHandler.getContainerId();
                                        // The context is stored under its container id, and the
                                        // fragment receives only that id as an argument. This
                                        // store-then-pass order must hold so that the fragment can
                                        // look the context up, and onDestroy releases it by the
                                        // same id.
                                        SparkContextTransferStation.INSTANCE.saveSparkContext(withMultiKitInitParamHandler);
                                        Bundle bundle2 = new Bundle();
                                        bundle2.putString("SparkContextContainerId", this.containerId);
                                        sparkWebFragment.setArguments(bundle2);
                                        // commitAllowingStateLoss does not throw if state was
                                        // already saved, but the replacement can then be lost on
                                        // restore.
                                        beginTransaction.replace(R.id.spark_container, sparkWebFragment).commitAllowingStateLoss();
                                        getBinding().swipeRefreshLayout.setOnRefreshListener(new RefreshListener(this));
                                        getBinding().holderContent.setOnButtonClick(new RetryClickListener(this));
                                        getBinding().topBar.backButton.setOnClickListener(new BackClickListener(this));
                                        // Starts the first page load; refreshPage and, presumably,
                                        // the retry listener start the same task again later.
                                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadPageTask(this, null));
                                        getBinding().bottomBar.removeAllViews();
                                        // All three observer tasks receive CREATED as their
                                        // lifecycle state.
                                        Lifecycle.State state = Lifecycle.State.CREATED;
                                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UiStateObserveTask(this, state, null, this));
                                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new EventReporter(this, state, null, this));
                                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ObserveEventsTask(this, state, null, this));
                                        return;
                                    }
                                }
                            }
                            throw new NullPointerException("Missing required view with ID: ".concat(topBarView.getResources().getResourceName(missingTopBarId)));
                        }
                    }
                } else {
                    missingId = R.id.spark_container;
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }

    @Override
    public void onDestroy() {
        // Every SparkFragment is collected and finished before super.onDestroy, so each one is
        // finished while the activity still exists.
        Iterable fragments = getSupportFragmentManager().getFragments();
        Intrinsics.checkNotNullExpressionValue(fragments, "supportFragmentManager.fragments");
        ArrayList arrayList = new ArrayList();
        Iterator it = fragments.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            if (next instanceof SparkFragment) {
                arrayList.add(next);
            }
        }
        Iterator sparkIterator = arrayList.iterator();
        while (sparkIterator.hasNext()) {
            ((SparkFragment) sparkIterator.next()).finish();
        }
        super.onDestroy();
        // The web view is destroyed after super.onDestroy; if the fragment is already gone,
        // getWebView returns null and the step is skipped.
        WebKitView container = getWebView();
        if (container != null) {
            container.destroy();
        }
        if (this.containerId.length() > 0) {
            SparkContextTransferStation.INSTANCE.releaseSparkContext(this.containerId);
        }
    }
}
