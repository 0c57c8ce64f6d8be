/*
 * Shows a paged two-column grid of photo files fetched from a connected device, with
 * pull-to-refresh, load-more paging and a selection mode in the action bar. onCreate inflates the
 * layout, fails fast if a required view is absent, wires the listeners, shows the list and calls
 * requestData(0). requestData checks the platform key and the selected device, shows the loading
 * overlay and passes the page to fetchPhotoPage. fetchPhotoPage signs the page parameters and
 * enqueues the request either on the local network or straight to the device. Failures end in
 * onRequestFailed. The photos list is the same instance the adapter displays. A
 * ConnectionLostEvent from the event bus closes the screen.
 */
package com.quasavex.assistantphone.connect.features.gallery;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.quasavex.design.GlobalUIManager;
import com.bytedance.quasavex.design.view.Loading;
import com.bytedance.picovr.design.view.swiperefresh.SwipeRefreshLayout;
import com.bytedance.picovr.toplayer.R;
import com.bytedance.router.annotation.Autowired;
import com.bytedance.router.annotation.RouteUri;
import com.quasavex.app.fundation.services.IUIComponentService;
import com.quasavex.assistant.ui.widget.CommonActionbar;
import com.quasavex.assistant.ui.widget.EmptyStateView2;
import com.quasavex.assistant.ui.widget.divider.GridDividerItemDecoration;
import com.quasavex.assistantphone.base.utils.TTNetUtils;
import com.quasavex.assistantphone.connect.adapter.PhotoAdapter;
import com.quasavex.assistantphone.connect.bean.SelectableFileBean;
import com.quasavex.assistantphone.connect.device.bean.Device;
import com.quasavex.assistantphone.connect.features.gallery.statistics.RecyclerViewItemVisibleDelegate;
import com.quasavex.assistantphone.connect.widget.WrappedStaggeredGridLayoutManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.ui.window.WindowStyler;
import app.hmd.config.HmdConfig;
import app.sport.util.SportUtils;
import app.base.bus.provider.EventBusHelper;
import app.connect.device.DeviceManager;
import app.pico.device.DeviceHelper;
import app.pagedetail.ActivityDialogHolder;
import app.download.FileListDnsCallback;
import app.download.FileListOkHttpCallback;
import app.download.LocalNetworkUrlManager;
import app.main.connect.phone.media.gallery.Logger2;
import app.main.connect.phone.media.gallery.PhotoInsetsListener;
import app.main.connect.phone.media.gallery.PhotoItemChildClickListener;
import app.main.connect.phone.media.gallery.PhotoItemVisibleListener;
import app.main.connect.phone.media.gallery.PhotoLeftIconClickListener;
import app.main.connect.phone.media.gallery.PhotoLeftTextClickListener;
import app.main.connect.phone.media.gallery.PhotoPageFailureCallback;
import app.gallery.listener.PhotoPageListener;
import app.main.connect.phone.media.gallery.PhotoPageSuccessCallback;
import app.main.connect.phone.media.gallery.PhotoRefreshListener;
import app.main.connect.phone.media.gallery.PhotoRightTextClickListener;
import app.importalbum.stats.DeviceRepository;
import app.importalbum.stats.ImportReporter;
import app.main.connect.phone.message.ConnectionLostEvent;
import app.util.AppUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@RouteUri({"//assistant_local/connect/activity_photo"})
public class PhotoActivity extends AppCompatActivity {
    // Built around the same ArrayList instance as photos, so changes made to photos must be
    // followed by an adapter notify call to be shown.
    public PhotoAdapter adapter;
    @Nullable
    public CommonActionbar actionBar;
    // Host that requestData passes to HmdConfig before each fetch; fetchPhotoPage may replace it
    // on the direct route.
    @Autowired(name = "ip")
    public String deviceIp;
    @Autowired(name = "sn")
    public String deviceSn;
    public View contentView;
    // Written by fetchPhotoPage before the request is enqueued, so it holds the last requested
    // page, not the last one that loaded.
    public int currentPage = 0;
    @Nullable
    public EmptyStateView2 emptyStateView;
    public LoadStateListener loadStateListener;
    // Set when requestData starts a fetch and cleared in onRequestFailed.
    public boolean isLoading = false;
    // When false, requestData skips the global loading overlay.
    public boolean shouldShowLoading = true;
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public ArrayList<SelectableFileBean> photos;
    @Nullable
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public static final String TAG = PhotoActivity.class.getSimpleName();
    public ActivityDialogHolder deviceConnection;
    // Cleared by resetSelectionUi when selection mode is left.
    public boolean isRequestPending = false;
    // Defaults to plain HTTP; onCreate keeps this value when the intent has no "enableHttps"
    // extra.
    @Autowired(name = "enableHttps")
    public boolean useHttps = false;
    public RecyclerViewItemVisibleDelegate visibleDelegate;

    public WindowStyler statusBarStyler;

    // Declares no methods; callers cast the stored instance to Logger2 to call onLoadFinished, so
    // the value assigned here must be a Logger2, as onCreate does.
    public interface LoadStateListener {
    }

    // Shows msg through the toaster taken from IUIComponentService.
    public static void showToast(PhotoActivity activity, String msg) {
        ServiceManager.getService(IUIComponentService.class).getToaster().toast(msg);
    }

    // Logs and reports a "fail" import event for deviceSn before the destroyed check, so the
    // report is sent even when the activity is gone. The UI is updated only for a live activity:
    // the loader is hidden, the listener gets false, and the outcome depends on the page.
    public final void onRequestFailed(int page, Throwable t) {
        Logger.e(TAG, AppUtils2.newBuilderWith("PhotoActivity.requestData.onFailure" + "picoIP: ").append(this.deviceIp).toString(), t);
        ImportReporter.INSTANCE.report(this.deviceSn, "fail", 0);
        if (isDestroyed()) {
            Logger.e(TAG, "PhotoActivity.requestData(): activity destroyed");
            return;
        }
        this.isLoading = false;
        GlobalUIManager.hideLoading();
        LoadStateListener listener = this.loadStateListener;
        if (listener != null) {
            ((Logger2) listener).onLoadFinished(false);
        }
        // A failed first page empties the list, shows the empty view with type 1 (the same-Wi-Fi
        // hint) and hides the grid. A failed later page only stops the load-more spinner and keeps
        // the photos already shown.
        if (page == 0) {
            this.photos.clear();
            showEmptyState(1);
            updateContentVisibility(false);
            return;
        }
        SwipeRefreshLayout swipeRefreshLayout = this.refreshLayout;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.finishLoadMore(false, false);
        }
    }

    // Both the platform key and a selected device are required. When either is missing, the
    // listener gets false and no loading state is entered. The key's value never goes into the
    // debug log.
    public final void requestData(int page) {
        String SK = DeviceHelper.getPlatformInfo();
        Device device = DeviceManager.loadSelectedDevice();
        if (TextUtils.isEmpty(SK) || device == null) {
            // The key itself stays out of the log; only whether it is set
            AppUtils2.logBuilderDebug(new StringBuilder().append(
                    "requestData(): failed, SK: ").append(TextUtils.isEmpty(SK) ? "empty" : "present").append(", device: ").append(device).append("mHmdDeviceSN: "),
                    this.deviceSn, TAG);
            LoadStateListener listener = this.loadStateListener;
            if (listener != null) {
                ((Logger2) listener).onLoadFinished(false);
                return;
            }
            return;
        }
        if (shouldShowLoading) {
            GlobalUIManager.showLoading(Loading.Style.Default);
        }
        this.isLoading = true;
        // Sets the host from the intent before fetching; the direct route in fetchPhotoPage
        // overrides it with the connected device's address.
        HmdConfig.setHmdHost(this.deviceIp, this.useHttps);
        // Only errors thrown while building or enqueueing the request are caught here; a request
        // that fails later is reported through PhotoPageFailureCallback.
        try {
            fetchPhotoPage(page, SK);
        } catch (Throwable t) {
            Logger.e(TAG, "Got error at doRealRequest ", t);
            onRequestFailed(page, t);
        }
    }

    // Leaves selection mode: clears the adapter's selection flags, makes every photo unselected
    // and selectable again, then restores the normal action bar and re-enables pull-to-refresh.
    public final void resetSelectionUi() {
        this.isRequestPending = false;
        this.adapter.selectionMode = false;
        this.adapter.dimUnselected = false;

        ArrayList<SelectableFileBean> photosList = this.photos;
        boolean hasPhotos = photosList != null && !photosList.isEmpty();
        if (hasPhotos) {
            for (SelectableFileBean photo : this.photos) {
                photo.setSelected(false);
                photo.setCanSelected(true);
            }
            // Rebinds only the existing rows; the item count is unchanged, so a range change is
            // enough.
            this.adapter.notifyItemRangeChanged(0, this.photos.size());
        }
        CommonActionbar commonActionbar = this.actionBar;
        if (commonActionbar != null) {
            commonActionbar.setLeftText("");
            this.actionBar.setTitle(R.string.connect_photo_activity_title);
            // The select action is offered only when there is something to select; with 0 photos
            // the right text is empty.
            this.actionBar.setRightText(hasPhotos ? getString(R.string.connect_photo_activity_select) : "");
            this.actionBar.setRightTextColor(com.bytedance.mpaas.share.R.color.color_pico_text_2);
            this.actionBar.getRightTextView().setEnabled(true);
        }
        // refreshLayout is assigned to a SmartRefreshLayout variable here, so SwipeRefreshLayout
        // must be a subtype of it.
        SmartRefreshLayout smartRefreshLayout = this.refreshLayout;
        if (smartRefreshLayout != null) {
            smartRefreshLayout.setEnableRefresh(true);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        ActivityAgent.onTrace("com.quasavex.assistantphone.connect.features.gallery.PhotoActivity", "onCreate", true);
        super.onCreate(bundle);

        // Configure status bar style
        statusBarStyler = new WindowStyler(getWindow());
        statusBarStyler.controller.setAppearanceLightStatusBars(true); // Set to light appearance


        // Extras are read again so the values are set even when the router has not injected them.
        this.deviceIp = getIntent().getStringExtra("ip");
        this.deviceSn = getIntent().getStringExtra("sn");
        this.useHttps = getIntent().getBooleanExtra("enableHttps", this.useHttps);
        View inflate = getLayoutInflater().inflate(R.layout.connect_activity_photo, null, false);
        // i_id follows the view being looked up, so the exception at the end names the first one
        // missing; if rv_images is absent, i_id is rv_images when the chain stops.
        int i_id = R.id.common_actionbar;
        CommonActionbar commonActionbar = (CommonActionbar) inflate.findViewById(R.id.common_actionbar);
        if (commonActionbar != null) {
            i_id = R.id.rv_images;
            RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.rv_images);
            if (recyclerView != null) {
                i_id = R.id.state_container;
                EmptyStateView2 emptyStateView2 = (EmptyStateView2) inflate.findViewById(R.id.state_container);
                if (emptyStateView2 != null) {
                    // Unlike the three views above, i_id for this view is set only after it is
                    // found missing.
                    SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) inflate.findViewById(R.id.swipe_refresh_photo);
                    if (swipeRefreshLayout != null) {
                        this.contentView = (RelativeLayout) inflate;
                        setContentView((RelativeLayout) inflate);
                        this.actionBar = commonActionbar;
                        this.emptyStateView = emptyStateView2;
                        statusBarStyler.setInsetsListener(new PhotoInsetsListener(this));

                        // Initialize UI components after setting the content view
                        this.refreshLayout = (SwipeRefreshLayout) this.contentView.findViewById(R.id.swipe_refresh_photo);
                        this.recyclerView = recyclerView;
                        commonActionbar.setOnLeftIconClickListener(new PhotoLeftIconClickListener(this));
                        commonActionbar.setOnLeftTextClickListener(new PhotoLeftTextClickListener(this));
                        commonActionbar.setOnRightTextClickListener(new PhotoRightTextClickListener(this, commonActionbar));
                        // Created before the adapter, which is given this exact instance.
                        this.photos = new ArrayList<>();
                        this.recyclerView.setPadding(SportUtils.dpToPx(this, 12.0f), SportUtils.dpToPx(this, 12.0f), SportUtils.dpToPx(this, 12.0f), SportUtils.dpToPx(this, 12.0f));
                        // Two spans in vertical orientation (StaggeredGridLayoutManager.VERTICAL
                        // is 1).
                        this.recyclerView.setLayoutManager(new WrappedStaggeredGridLayoutManager(2, 1));
                        this.recyclerView.addItemDecoration(new GridDividerItemDecoration(SportUtils.dpToPx(this, 10.0f)));
                        this.adapter = new PhotoAdapter(this.photos);
                        this.adapter.bindToRecyclerView(this.recyclerView);
                        // The adapter's own load-more is off; paging is driven by the refresh
                        // layout's load-more listener.
                        this.adapter.setEnableLoadMore(false);
                        this.refreshLayout.setOnLoadMoreListener(new PhotoPageListener(this));
                        this.adapter.setOnItemChildClickListener(new PhotoItemChildClickListener(this));
                        this.refreshLayout.setOnRefreshListener(new PhotoRefreshListener(this));
                        this.loadStateListener = new Logger2(this);
                        int statusBarHeight = SportUtils.getStatusBarHeight(this);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.emptyStateView.getLayoutParams();
                        // Pulls the empty view up by half the status bar height; a 48 px status
                        // bar gives a top margin of -24 px.
                        layoutParams.topMargin = (-statusBarHeight) / 2;
                        this.emptyStateView.setLayoutParams(layoutParams);
                        // Shows the grid before any data arrives and, through resetSelectionUi,
                        // sets the action bar; with no photos yet, no select action is shown.
                        updateContentVisibility(true);
                        // The first page is requested before the visibility delegate and the event
                        // bus registration are set up.
                        requestData(0);
                        RecyclerViewItemVisibleDelegate recyclerViewItemVisibleDelegate = new RecyclerViewItemVisibleDelegate(this.recyclerView);
                        this.visibleDelegate = recyclerViewItemVisibleDelegate;
                        recyclerViewItemVisibleDelegate.itemVisibleListener = new PhotoItemVisibleListener(this);

                        // Paired with the unregister call in onDestroy.
                        EventBusHelper.register(this);

                        ActivityAgent.onTrace("com.quasavex.assistantphone.connect.features.gallery.PhotoActivity", "onCreate", false);
                        return;
                    }
                    i_id = R.id.swipe_refresh_photo;
                }
            }
        }
        // Reached only when one of the four required views was not found in the inflated layout.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i_id)));
    }

    // Delivered on the main thread. The toast is skipped once the activity is finishing or
    // destroyed, but finish() is called in every case.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ConnectionLostEvent deviceEvent) {
        Logger.d(TAG, "onEvent: " + deviceEvent);
        if (!isFinishing() && !isDestroyed()) {
            ServiceManager.getService(IUIComponentService.class).getToaster().toast(getString(R.string.connect_media_hint_same_wifi));
        }
        finish();
    }

    // Sends a signed request for one page of at most 20 files. For page 2 the signed map is
    // {page=2, page_size=20, t=<current millis>}, and the token is then added beside them.
    public final void fetchPhotoPage(int page, String secretKey) {
        long currentTimeMillis = System.currentTimeMillis();
        HashMap hashMap = new HashMap();
        this.currentPage = page;
        hashMap.put("page", String.valueOf(page));
        hashMap.put("page_size", "20");
        hashMap.put("t", currentTimeMillis + "");
        // The signature is computed over the map as it stands, before "token" is inserted, so
        // every signed parameter must be put before this line.
        hashMap.put("token", DeviceHelper.buildPostSignature(hashMap, "", secretKey));
        PhotoPageSuccessCallback onSuccess = new PhotoPageSuccessCallback(this, page);
        PhotoPageFailureCallback onFailure = new PhotoPageFailureCallback(this, page);
        // The local-network route returns early, so the online check and host override below apply
        // only to the direct route.
        if (LocalNetworkUrlManager.hasLocalPort()) {
            TTNetUtils.getForLAN(false, LocalNetworkUrlManager.getHost(), "/files", hashMap, null).enqueue(new FileListDnsCallback(onSuccess, onFailure));
            return;
        }
        Device device = DeviceRepository.INSTANCE.currentDevice();
        // With no current device, or one not online for DNS, the page fails at once through
        // onRequestFailed without any network call.
        if (device == null || !device.onlineForDNS()) {
            onRequestFailed(page, new Throwable("device is offline"));
            return;
        }
        // Overrides the host that requestData set from the intent; on this route the connected
        // device's address and scheme are used instead.
        HmdConfig.setHmdHost(device.getIp(), device.isEnableHttps());
        // Uses the configured port when set, otherwise HmdConfig.getPort(0).
        Integer num = HmdConfig.hmdPort;
        if (num == null) {
            num = HmdConfig.getPort(0);
        }
        String baseUrl = device.isEnableHttps() ? HmdConfig.baseUrl : AppUtils2.newBuilderWith("http://").append(HmdConfig.hmdHost).append(':').append(num).toString();
        TTNetUtils.get(false, baseUrl, "/files", hashMap, null).enqueue(new FileListOkHttpCallback(0, onSuccess, baseUrl, hashMap, secretKey, onFailure));
    }

    // Formats with the default locale's digits, e.g. (3, 10) gives "3/10".
    public final String formatPageIndicator(int current, int total) {
        return String.format(Locale.getDefault(), "%d/%d", Integer.valueOf(current), Integer.valueOf(total));
    }

    // Changes visibility only when both views exist, but always resets the selection UI.
    public final void updateContentVisibility(boolean showContent) {

        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null && this.emptyStateView != null) {
            // Exactly one of the list and the empty view is shown.
            recyclerView.setVisibility(showContent ? View.VISIBLE : View.GONE);
            this.emptyStateView.setVisibility(showContent ? View.GONE : View.VISIBLE);
        }
        resetSelectionUi();
    }

    // Type 1 shows the same-Wi-Fi hint and any other type the empty-list hint; type is also passed
    // on with style 1.
    public final void showEmptyState(int type) {
        EmptyStateView2 emptyStateView2 = this.emptyStateView;
        if (emptyStateView2 != null) {
            emptyStateView2.setTitleRes(1 == type ? R.string.connect_media_hint_same_wifi : R.string.connect_media_hint_empty);
            this.emptyStateView.setStyleAndType(1, type);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    // An exception while restoring state is logged and the activity finishes instead of crashing.
    @Override // android.app.Activity
    public void onRestoreInstanceState(@NonNull Bundle bundle) {
        try {
            super.onRestoreInstanceState(bundle);
        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.d("RESTORE_ERROR", ex.getLocalizedMessage());
            finish();
        }
    }

    // Wraps super.onResume in APM trace start and end markers.
    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.quasavex.assistantphone.connect.features.gallery.PhotoActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.quasavex.assistantphone.connect.features.gallery.PhotoActivity", "onResume", false);
    }

    // Wraps super.onStart in APM trace start and end markers.
    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.quasavex.assistantphone.connect.features.gallery.PhotoActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.quasavex.assistantphone.connect.features.gallery.PhotoActivity", "onStart", false);
    }

    // Records an APM trace start marker before delegating.
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.quasavex.assistantphone.connect.features.gallery.PhotoActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }
}
