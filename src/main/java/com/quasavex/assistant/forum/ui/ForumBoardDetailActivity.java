/*
 * Drives a forum board's detail screen, which has a header that shows the board name twice (a
 * compact bar and a larger top block), two tabbed fragment lists in a ViewPager with a
 * MagicIndicator, pull-to-refresh, a sort popup and a new-post button. parseIntentData reads the
 * board id and title from the launching URI or extras, and initViews runs it before it builds the
 * fragments' shared arguments. The first onResume requests the board's category data. While
 * loadingPending is set, progress goes through an ArticleSourceBean event that the activity posts
 * and receives itself on the main thread. The page listener, the sort popup and requestCategory
 * share currentTab and pageIndexMap, which holds a sort index for each tab.
 */
package com.quasavex.assistant.forum.ui;

import razerdp.basepopup.BasePopupFlag;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.apilayer.router.IUriService;
import com.bytedance.quasavex.design.GlobalUIManager;
import com.bytedance.quasavex.design.view.Loading;
import com.bytedance.picovr.design.view.buttons.CircleImageButton;
import com.bytedance.picovr.design.view.swiperefresh.SwipeRefreshLayout;
import com.bytedance.picovr.toplayer.R;
import com.google.android.material.appbar.AppBarLayout;
import com.quasavex.assistant.forum.adapter.MyFragmentAdapter;
import com.quasavex.assistant.forum.ui.fragment.BoardTabAllFragment;
import com.quasavex.assistant.forum.ui.fragment.BoardTabEssenceFragment;
import com.quasavex.assistant.forum.widget.BoardDetailsSortPopup;
import com.quasavex.assistat.tracker.TrackData;

import app.forum.style.AppUtilsKt;
import app.forum.bean.ReportState;
import app.forum.bean.ArticleSourceBean;
import app.forum.bean.CountBean;
import app.forum.callbacks.ForumBoardOffsetListener;
import app.forum.callbacks.BoardRefreshListener;
import app.forum.callbacks.BoardTabAdapter;
import app.forum.callbacks.CategoryCallback;
import app.forum.callbacks.SortSelectListener;
import app.forum.support.ForbiddenChecker;
import app.forum.support.DimenUtils;
import app.util.media.MediaUtils;
import app.ui.widget.ViewUtils;
import app.bootstrap.AppUtils2;
import app.config.url.UrlConfig;
import app.bootstrap.UserSession;
import app.util.ForumTracker;
import app.network.util.NetworkUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("NonConstantResourceId")
public class ForumBoardDetailActivity extends BaseActivity implements View.OnClickListener {
  public static final int INITIAL_TAB = 0;
  public String title;
  public String areaId;
  /**
   * Filled in initViews in the same order as fragments: all first, then best.
   */
  public final List<String> tabTitles = new ArrayList();
  public final ArrayList<Fragment> fragments = new ArrayList();
  @BindView(5689)
  public ImageView iv_back;
  @BindView(5791)
  public MagicIndicator mMagicIndicator;
  @BindView(6576)
  public ViewPager mViewPager;
  @BindView(6060)
  public CircleImageButton post_button;
  @BindView(6228)
  public TextView sort_tv;
  /**
   * Not bound by annotation; initViews looks it up by id.
   */
  public SwipeRefreshLayout swipeRefreshLayout;
  @BindView(4787)
  public AppBarLayout mAppBarLayout;

  public int currentTab = 0;
  public ImageView barCategoryIcon;
  public TextView barCategoryName;
  public TextView barCategoryCount;
  public TextView barCategoryCountNew;
  public ImageView topCategoryIcon;
  public TextView topCategoryName;
  public TextView topCategoryCount;
  public TextView topCategoryCountNew;
  /**
   * Maps each tab index (0 or 1) to that tab's sort index, and initViews sets both to 1; onClick
   * unboxes the value to int, so every tab index needs an entry.
   */
  public final Map<Integer, Integer> pageIndexMap = new HashMap<>();
  public boolean categoryRequested = false;
  /**
   * True only for the first category request; it sends progress to the global loading overlay
   * instead of the swipe spinner.
   */
  public boolean loadingPending = false;
  /**
   * Makes onResume fetch the category only once for each activity instance.
   */
  public boolean firstEnter = true;
  /**
   * While true, onPageScrollStateChanged keeps pull-to-refresh disabled.
   */
  public boolean showHeaderBar = false;
  public int scrollOffset = 0;
  @BindView(5601)
  public View mBarHeader;
  @BindView(5605)
  public View mTopHeader;
  public String sourceKey = "forum";
  public String pageType = "plate";
  /**
   * Passed as strings to both fragments' arguments; the bundle keeps the values these fields hold
   * when initViews runs.
   */
  public String totalPost = "0";
  public String totalTodayPost = "0";

  public final void parseIntentData() {
    Uri uri = getIntent().getData();
    Logger.d("ForumBoardDetailActivity", "getIntentData: " + uri);
    // Three sources are checked in order, and a link with the expected host and the /details/area
    // path supplies both title and area_id.
    if (uri != null && "links.example".equals(uri.getHost()) && "/details/area".equals(uri.getPath())) {
      this.title = uri.getQueryParameter("title");
      this.areaId = uri.getQueryParameter("area_id");
    } else if (uri != null && "//assistant/forum_plate_detail_page".equals("//" + uri.getHost() + uri.getPath())) {
      this.areaId = uri.getQueryParameter("category_id");
    } else {
      Bundle bundle = getIntent().getExtras();
      if (bundle != null) {
        this.title = bundle.getString("title");
        // Otherwise the extras are used; area_id falls back to an empty string but title may stay
        // null, which initViews shows as empty text. With no extras, both fields stay unchanged.
        this.areaId = bundle.getString("area_id", "");
        Logger.d("ForumBoardDetailActivity", "getIntentData: " + title + ", " + areaId);
      }
    }
  }

  public final void updateRefreshState(boolean refreshing) {
    // In the first-load mode it posts an ArticleSourceBean, which onEvent turns into the global
    // loading overlay, and clears loadingPending once a false call ends that load.
    if (loadingPending) {
      ArticleSourceBean bean = new ArticleSourceBean("ForumBoardDetailActivity", refreshing);
      EventBus.getDefault().post(bean);
      if(!refreshing) {
        loadingPending = false;
      }
    } else {
      // Later loads only end the swipe spinner; a true call does nothing in this mode.
      if (!refreshing && swipeRefreshLayout != null) {
        swipeRefreshLayout.finishRefresh();
      }
    }
  }

  public final void requestCategory() {
    // Shows progress before the request goes out; a later call with false is needed to hide it.
    updateRefreshState(true);
    final String area_id = areaId;
    categoryRequested = true;
    Map<String, String> params = AppUtilsKt.commonParams();
    params.put("category_id", area_id);
    // Asynchronous; the callback gets this activity and the area id captured at request time, so a
    // later change to areaId does not reach it.
    AppUtils2.createBbsService().getCategory(params).enqueue(new CategoryCallback(this, area_id));

    // Broadcasts tab 0's sort index with enabled false, and tab 1's index in a CountBean, to any
    // EventBus subscribers.
    ReportState reportState = new ReportState();
    reportState.level = pageIndexMap.get(0);
    reportState.enabled = false;
    EventBus.getDefault().post(reportState);

    CountBean countBean;
    countBean = new CountBean();
    countBean.value = pageIndexMap.get(1);
    EventBus.getDefault().post(countBean);

  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(ArticleSourceBean event) {
    Logger.d("ForumBoardDetailActivity", "onEvent: LoadingAreaDetailsBean, show " + event.enabled + " from " + event.from);
    if(event.enabled) {
      GlobalUIManager.showLoading(Loading.Style.Default);
    }else  {
      GlobalUIManager.hideLoading();
    }
  }

  @Override
  public void initViews() {
    tabTitles.add(getString(R.string.forum_section_detail_page_title_all));
    tabTitles.add(getString(R.string.forum_section_detail_page_title_best));
    Integer integer = 1;
    boolean bool = true;
    // Overrides the style onCreate applied from isLightStatusBar: dark icons on an opaque white
    // bar, because a color of -1 is 0xFFFFFFFF.
    setStatusBarStyle(bool);
    getWindow().setStatusBarColor(-1);
    // The window still lays out full screen, so this top padding keeps the content below the
    // status bar.
    contentView.setPadding(0, MediaUtils.getStatusBarHeight(this), 0, 0);

    // Registered before onResume posts the first ArticleSourceBean, so onEvent receives it.
    registerEventBus();
    pageIndexMap.put(0, integer);
    pageIndexMap.put(integer, integer);


    // Has to run before the header text and the fragment arguments below, which read title and
    // areaId.
    parseIntentData();

    // Both headers use the same child ids, so each lookup is scoped to its own header view.
    barCategoryIcon = (ImageView) mBarHeader.findViewById(R.id.category_icon);
    barCategoryName = mBarHeader.findViewById(R.id.category_name);
    barCategoryCount = mBarHeader.findViewById(R.id.category_count);
    barCategoryCountNew = mBarHeader.findViewById(R.id.category_count_new);

    topCategoryIcon = (ImageView) mTopHeader.findViewById(R.id.category_icon);
    topCategoryName = (TextView) mTopHeader.findViewById(R.id.category_name);
    topCategoryCount = (TextView) mTopHeader.findViewById(R.id.category_count);
    topCategoryCountNew = (TextView) mTopHeader.findViewById(R.id.category_count_new);

    barCategoryName.setText(TextUtils.isEmpty(title) ? "" : title);
    topCategoryName.setText(TextUtils.isEmpty(title) ? "" : title);
    iv_back.setOnClickListener(this);
    sort_tv.setOnClickListener(this);
    post_button.setOnClickListener(this);

    swipeRefreshLayout = findViewById(R.id.refresh_layout_forum_board_detail);
    swipeRefreshLayout.setOnRefreshListener(new BoardRefreshListener(this));
    swipeRefreshLayout.setEnabled(true);

    int limitHeaderBarScrollOffset = MediaUtils.dpToPx(this, 50);
    // The listener handles the header's response to scrolling and is given a 50 dp threshold
    // converted to pixels.
    mAppBarLayout.addOnOffsetChangedListener(new ForumBoardOffsetListener(this, limitHeaderBarScrollOffset));

    // One bundle serves both fragments, so they get the same id, name and counts.
    Bundle bundle = new Bundle();
    bundle.putString("id", areaId);
    bundle.putString("subcategory_name", title);
    bundle.putString("total_post", totalPost);
    bundle.putString("total_today_post", totalTodayPost);
    BoardTabAllFragment boardTabAllFragment = new BoardTabAllFragment();
    // The visibility hints start in step with currentTab 0, and MyOnPageChangeListener keeps them
    // in step afterwards.
    boardTabAllFragment.setUserVisibleHint(true);
    boardTabAllFragment.setArguments(bundle);
    fragments.add(boardTabAllFragment);

    BoardTabEssenceFragment boardTabEssenceFragment = new BoardTabEssenceFragment();
    boardTabEssenceFragment.setUserVisibleHint(false);
    boardTabEssenceFragment.setArguments(bundle);
    fragments.add(boardTabEssenceFragment);

    mViewPager.setAdapter(new MyFragmentAdapter(getSupportFragmentManager(), fragments));
    mViewPager.addOnPageChangeListener(new MyOnPageChangeListener());
    mViewPager.setCurrentItem(currentTab);
    // With only two pages, a limit of 2 keeps both fragments attached while the user switches
    // tabs.
    mViewPager.setOffscreenPageLimit(2);

    CommonNavigator commonNavigator = new CommonNavigator(this);

    commonNavigator.setScrollPivotX(0.2f);
    commonNavigator.setAdapter(new BoardTabAdapter(this));
    mMagicIndicator.setNavigator(commonNavigator);
    // Keeps the tab indicator in step with the pager.
    final MagicIndicator magicIndicator = mMagicIndicator;
    mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
      }

      @Override
      public void onPageSelected(int position) {
        magicIndicator.onPageSelected(position);
      }

      @Override
      public void onPageScrollStateChanged(int state) {
        magicIndicator.onPageScrollStateChanged(state);
      }
    });

  }
  @Override
  public boolean isLightStatusBar() {
    return false;
  }

  public void onClick(final View view) {
    int id = view.getId();
    // The back id comes from another module's R class, the same id used to bind iv_back.
    if (id == com.bytedance.mpaas.share.R.id.iv_back) {
      finish();
    } else if (id == R.id.sort_tv) {
      // Sorting needs the network; without it a toast is shown and no popup opens.
      if (!NetworkUtils2.isNetworkAvailable()) {
        GlobalUIManager.showToast(getString(com.quasavex.assistantphone.global.R.string.app_not_network_default_tip));
        return;
      }
      BoardDetailsSortPopup popup = new BoardDetailsSortPopup(this);
      popup.sortListener = new SortSelectListener(this, popup);
      popup.setOverlayStatusbarMode(BasePopupFlag.OVERLAY_MASK | BasePopupFlag.OVERLAY_CONTENT);
      popup.setBackPressEnable(true);

      // 获取首次位置选中
      int sortIndex = pageIndexMap.get(currentTab);
      // The adapter maps a sort index to a list position, and the row is preselected only when the
      // adapter exists and knows that index.
      popup.sortIndex = sortIndex;
      BoardDetailsSortPopup.BoardDetailsSortAdapter sortAdapter = popup.adapter;
      if (sortAdapter != null && sortAdapter.sortPositions.containsKey(sortIndex)) {
        sortAdapter.selectedPosition = sortAdapter.sortPositions.get(sortIndex);
      }
      final int[] loca = new int[2];
      view.getLocationOnScreen(loca);
      // Right-aligns the popup 16 dp from the screen edge: on a 1080 px screen at density 3 with a
      // 300 px popup, x = 1080 − 300 − 48 = 732.
      int x = Resources.getSystem().getDisplayMetrics().widthPixels - DimenUtils.getViewWidth(popup.getContentView()) - MediaUtils.dpToPx(getApplicationContext(), 16);
      int y = MediaUtils.dpToPx(this, (float) 26.5);
      // The vertical position is the tapped view's top on screen plus 26.5 dp, about 80 px at
      // density 3.
      popup.showPopupWindow(x, loca[1] + y);
    } else if (id == R.id.post_button) {
      if (!NetworkUtils2.isNetworkAvailable()) {
        getApplicationContext();
        GlobalUIManager.showToast(getString(com.quasavex.assistantphone.global.R.string.app_not_network_default_tip), null, null);
        return;
      }
      String position;
      // Labels the click by tab: title Games on tab 1 gives Games_top.
      if (currentTab == 0) {
        position = title + "_all";
      } else {
        position = title + "_top";
      }
      // Not logged in: record the click and open the login flow.
      if (!UserSession.SingletonHolder.instance.isLoggedIn()) {
        ForumTracker tracker = ForumTracker.INSTANCE;
        ForumTracker.trackLogin(sourceKey, title, position);
        AppUtils2.startLogin3(null);
        return;
      }
      // When the forbidden flag is set, a snackbar is shown instead of the editor.
      if (ForbiddenChecker.ForbiddenCheckerHolder.INSTANCE.isForbidden) {
        ViewUtils.showSnackbar(getApplicationContext(), R.string.forum_network_request_toast_forbidden);
        return;
      }

      TrackData trackData = new TrackData();
      trackData.setTabName(this.sourceKey);
      trackData.bundle.putString("is_newly_published", "1");
      trackEvent("click_edit_post_button", trackData.toBundle());
      // Builds the new-post route with this board's id and name as query parameters and hands it
      // to the URI service to open.
      String url = UrlConfig.buildNewPostUrl("forum");
      Uri.Builder builder = UrlConfig.appendQueryParam(url, "category_id", areaId);
      builder.appendQueryParameter("category_name", title);
      url = builder.toString();
      IUriService uriService = ServiceManager.getService(IUriService.class);
      uriService.handleSchema(this, url);
    }
  }

  @Override
  public void hideLoading() {
    GlobalUIManager.hideLoading();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Trace markers with true before and false after bracket the super call, which covers the base
    // setup including initViews.
    ActivityAgent.onTrace("com.quasavex.assistant.forum.ui.ForumBoardDetailActivity", "onCreate", true);
    super.onCreate(savedInstanceState);
    ActivityAgent.onTrace("com.quasavex.assistant.forum.ui.ForumBoardDetailActivity", "onCreate", false);
  }

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    parseIntentData();
  }

  @Override
  public void onResume() {
    ActivityAgent.onTrace("com.quasavex.assistant.forum.ui.ForumBoardDetailActivity", "onResume", true);
    super.onResume();
    Logger.d("ForumBoardDetailActivity", "onResume, firstEnter:" + firstEnter + ", showLoading:" + loadingPending);
    // Only the first resume fetches, and setting loadingPending first makes that request show the
    // global overlay.
    if (firstEnter) {
      loadingPending = true;
      requestCategory();
      firstEnter = false;
    }
    ActivityAgent.onTrace("com.quasavex.assistant.forum.ui.ForumBoardDetailActivity", "onResume", false);
  }

  @Override
  public void onStart() {
    ActivityAgent.onTrace("com.quasavex.assistant.forum.ui.ForumBoardDetailActivity", "onStart", true);
    super.onStart();
    ActivityAgent.onTrace("com.quasavex.assistant.forum.ui.ForumBoardDetailActivity", "onStart", false);
  }

  @Override
  public void showLoading() {
    GlobalUIManager.showLoading(Loading.Style.Default);
  }

  @Override
  public int getLayoutId() {
    // Inflated by BaseActivity.onCreate before the views are bound.
    return R.layout.forum_board_detail_activity;
  }

  public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {
      // currentTab drives the sort popup's preselection and the post button's label.
      currentTab = position;
      for (int i = 0; i < fragments.size(); i++) {
        // Marks only the selected fragment as visible to the user.
        fragments.get(i).setUserVisibleHint(i == position);
      }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
      boolean enabled = false;
      if (!showHeaderBar) {
        // Pull-to-refresh is allowed only while the header bar is hidden and the pager is at rest,
        // so a pull cannot start during a horizontal drag or settle.
        enabled = state == ViewPager.SCROLL_STATE_IDLE;
      }
      Logger.d("ForumBoardDetailActivity", "onPageScrollStateChanged,enabled:" + enabled + ", state" + state + ", showHeaderBar:" + showHeaderBar);
      swipeRefreshLayout.setEnabled(enabled);
    }
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    ActivityAgent.onTrace("com.quasavex.assistant.forum.ui.ForumBoardDetailActivity", "onWindowFocusChanged", true);
    super.onWindowFocusChanged(hasFocus);

  }

}
