/*
 * Shows a list of area codes with a letter side bar and returns the chosen code to the caller as
 * an "area_code" extra prefixed with "+". initUi inflates the layout, leaves if no custom UI
 * config exists, wires the back button and title, applies the palette and then builds the list.
 * Data comes from the init params' area code JSON when that yields entries, otherwise from a
 * bundled asset; parsing also fills the side bar's letters. Side bar taps move the list, and
 * user-driven scrolling moves the side bar's highlight.
 */
package com.bytedance.account.sdk.login.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.account.sdk.login.InitParams;
import com.bytedance.account.sdk.login.R;
import com.bytedance.account.sdk.login.entity.AreaCodeEntity;
import com.bytedance.account.sdk.login.entity.ColorPalette;
import com.bytedance.account.sdk.login.entity.CommonConfig;
import com.bytedance.account.sdk.login.entity.UiConfigEntity;
import com.bytedance.account.sdk.login.ui.adapter.AreaCodeAdapter;
import com.bytedance.account.sdk.login.ui.base.XAccountBaseActivity;
import com.bytedance.account.sdk.login.ui.widget.LetterSideBar;
import com.bytedance.account.sdk.login.ui.widget.PinnedHeaderListView;
import com.bytedance.account.sdk.login.util.CommonUtils;
import com.bytedance.account.sdk.login.util.DebouncingOnClickListener;
import com.bytedance.account.sdk.login.util.LogWrapper;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectAreaCodeActivity extends XAccountBaseActivity {
    private final static String TAG = "SelectAreaCodeActivity";

    private UiConfigEntity mCustomUiConfig;
    private LetterSideBar mLetterSideBar;
    private PinnedHeaderListView mPinnedHeaderListView;
    private AreaCodeAdapter mAreaCodeAdapter;
    private TextView mNavTitle;
    private View mContentView;

    /**
     * True only while the user drags or flings the list; onScroll ignores other scroll events.
     */
    private boolean mIsListScroll;
    /**
     * Parsed entries in display order; adapter positions index into this list when an item is
     * clicked.
     */
    private List<AreaCodeEntity> mAreaCodeData;

    @Override
    public void initUi() {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // Kept so coloringUi can recolor the page background.
        mContentView = layoutInflater.inflate(R.layout.account_x_activity_select_area_code, null);
        setContentView(mContentView);

        mCustomUiConfig = getCustomUiConfig();
        // Without a custom UI config the screen closes; returning here keeps later steps from
        // using the null config.
        if(mCustomUiConfig == null){
            this.finish();
            return;
        }

        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setImageDrawable(CommonUtils.getBackIconDrawable(this,null));
        ivBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                SelectAreaCodeActivity.this.finish();
            }
        });

        View tvRight = findViewById(R.id.tv_top_right);
        tvRight.setVisibility(View.GONE);

        mNavTitle = findViewById(R.id.tv_nav_title);
        mNavTitle.setText(getString(R.string.account_x_select_area_code));
        mNavTitle.setVisibility(View.VISIBLE);

        // The side bar must be found before initView, since parsing the data sets its letters only
        // when it is non-null.
        mLetterSideBar = findViewById(R.id.letter_slide_bar);
        coloringUi();
        initView();
    }

    /**
     * Any missing level of config leaves the layout's own colors in place.
     */
    private void coloringUi(){
        if(mCustomUiConfig == null){
            return;
        }
        CommonConfig commonConfig = mCustomUiConfig.getCommonConfig();
        if(commonConfig == null){
            return;
        }
        ColorPalette colorPalette = commonConfig.getColorPalette();
        if(colorPalette == null){
            return;
        }
        mContentView.setBackgroundColor(colorPalette.getPageBackgroundColor());
        mNavTitle.setTextColor(colorPalette.getMainTextColor());
        mLetterSideBar.setTextColor(colorPalette.getClickableTextColor());
        mLetterSideBar.setSelectedTextColor(colorPalette.getPrimaryColor());
    }

    private void initView() {
        mPinnedHeaderListView = findViewById(R.id.list_view);
        mAreaCodeAdapter = new AreaCodeAdapter(this,mCustomUiConfig);
        mPinnedHeaderListView.setAdapter(mAreaCodeAdapter);
        mAreaCodeAdapter.setClickListener(new AreaCodeAdapter.IOnItemClickListener() {
            @Override
            public void itemClick(int position) {
                Intent intent = new Intent();
                // For an entry whose code is "1", the result extra is "+1".
                intent.putExtra("area_code", new StringBuilder("+")
                        .append(mAreaCodeData.get(position).getCode()).toString());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        // Data is loaded after the click listener is set; the listener reads mAreaCodeData at
        // click time.
        mAreaCodeData = getAreaCodeData();
        mAreaCodeAdapter.setAreaCodeData(mAreaCodeData);

        mPinnedHeaderListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (!mIsListScroll) {
                    return;
                }
                // Converts the first visible list row to an adapter position by subtracting header
                // rows; with one header and row 5 first visible, the section of entry 4 is
                // highlighted.
                int pos = mPinnedHeaderListView.getFirstVisiblePosition()
                        - mPinnedHeaderListView.getHeaderViewsCount();
                String section = (String) mAreaCodeAdapter.getSectionStringForPosition(pos);
                mLetterSideBar.setCurrentSelectIndex(section);
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only touch scrolling and flinging count; idle and other states clear the flag.
                mIsListScroll = (scrollState == SCROLL_STATE_TOUCH_SCROLL) || (scrollState == SCROLL_STATE_FLING);
            }
        });
        mLetterSideBar.setOnStrSelectCallBack(new LetterSideBar.IOnLetterSideBarSelectCallBack() {
            @Override
            public void onSelectLetter(int height, float offsetY, String letter, boolean downFlag) {
                // "#" jumps to the top; any other letter jumps to the first type-2 ("All") entry
                // whose pinyin starts with it, offset by the callback's height argument.
                if (!"#".equals(letter)) {
                    for (AreaCodeEntity entity : mAreaCodeData) {
                        if (entity.getType() == 2) {
                            if (!TextUtils.isEmpty(letter) && !TextUtils.isEmpty(entity.getPinYin())) {
                                if (letter.equals(entity.getPinYin().substring(0, 1))) {
                                    // indexOf finds this same entity's position; entries without
                                    // pinyin are skipped above, and if no entry matches, the list
                                    // does not move.
                                    int tempPos = mAreaCodeData.indexOf(entity);
                                    mPinnedHeaderListView.setSelection(tempPos + height);
                                    break;
                                }
                            }
                        }
                    }
                } else {
                    mPinnedHeaderListView.setSelection(0);
                }
            }
        });
    }

    /**
     * An empty or unparseable init-params string falls back to the asset.
     */
    private List<AreaCodeEntity> getAreaCodeData() {
        List<AreaCodeEntity> data = getAreaCodeFromInitParams();
        if (data == null || data.isEmpty()) {
            data = getAreaCodeFromAssets();
        }
        return data;
    }

    private List<AreaCodeEntity> getAreaCodeFromInitParams() {
        List<AreaCodeEntity> data = null;
        // InitParams.getCurrentParams() supplies the optional area code JSON string; an empty
        // string skips parsing and returns null.
        String areaCodeData = InitParams.getCurrentParams().getAreaCodeData();
        if (!TextUtils.isEmpty(areaCodeData)) {
            data = parseJsonData(areaCodeData);
        }
        return data;
    }

    private List<AreaCodeEntity> getAreaCodeFromAssets() {
        // If the asset cannot be opened or read, the exception is logged and the empty list is
        // returned.
        List<AreaCodeEntity> data  = new ArrayList<>();
        InputStreamReader isr = null;
        try {
            isr = new InputStreamReader(getAssets().open("account_x_area_code.json"));
            StringBuilder sb = new StringBuilder();
            char[] buf = new char[1024];
            int len;
            // Reads the whole asset in 1024-character chunks before parsing.
            while ((len = isr.read(buf,0,buf.length)) != -1) {
                sb.append(buf, 0, len);
            }
            String jsonData = sb.toString();
            data = parseJsonData(jsonData);
        } catch (Exception e) {
            LogWrapper.warning(TAG, e.getMessage());
        }finally {
            if (isr != null) {
                try {
                    isr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return data;
    }

    /**
     * Builds the display list: every "Common" entry as type 1 in file order, then every "All"
     * entry as type 2 sorted by pinyin. A parse failure is logged and whatever was added before it
     * is returned; since the "All" entries are added only after sorting, they are either all
     * present or all absent.
     */
    private List<AreaCodeEntity> parseJsonData(String areaCodeData) {
        List<AreaCodeEntity> data  = new ArrayList<>();
        Set<String> tempSet = new HashSet<>();
        try {
            JSONObject jsonObject = new JSONObject(areaCodeData);
            JSONArray commonArray = jsonObject.optJSONArray("Common");
            if (commonArray != null && commonArray.length() > 0) {
                for (int i = 0; i < commonArray.length(); i++) {
                    JSONObject obj = commonArray.optJSONObject(i);
                    AreaCodeEntity entity = new AreaCodeEntity();
                    entity.setCNName(obj.optString("CNName"));
                    entity.setCode(obj.optString("Num"));
                    entity.setId(obj.optString("ID"));
                    entity.setPinYin(obj.optString("Pinyin"));
                    entity.setType(1);
                    data.add(entity);
                }
            }
            JSONArray allArray = jsonObject.optJSONArray("All");
            if (allArray != null && allArray.length() > 0) {
                List<AreaCodeEntity> tempData = new ArrayList<>();
                for (int i = 0; i < allArray.length(); i++) {
                    JSONObject obj = allArray.optJSONObject(i);
                    AreaCodeEntity entity = new AreaCodeEntity();
                    entity.setCNName(obj.optString("CNName"));
                    entity.setCode(obj.optString("Num"));
                    entity.setId(obj.optString("ID"));
                    entity.setPinYin(obj.optString("Pinyin"));
                    entity.setType(2);
                    tempData.add(entity);
                    if (!TextUtils.isEmpty(entity.getPinYin())) {
                        // Collects the distinct first characters of the non-empty "All" pinyins
                        // for the side bar.
                        tempSet.add(entity.getPinYin().substring(0, 1));
                    }
                }
                Collections.sort(tempData, new Comparator<AreaCodeEntity>() {
                    @Override
                    public int compare(AreaCodeEntity o1, AreaCodeEntity o2) {
                        // Plain String.compareTo, so ordering is by character code and
                        // case-sensitive; "Ba" sorts before "ab".
                        return o1.getPinYin().compareTo(o2.getPinYin());
                    }
                });
                data.addAll(tempData);
            }
        } catch (Exception e) {
            LogWrapper.error(TAG, e.getMessage());
        }

        //设置字母导航
        if (mLetterSideBar != null) {
            // The side bar gets the sorted first characters with "#" in front, e.g. {"C","A"}
            // becomes ["#","A","C"]; this runs even after a parse failure, using the letters
            // gathered so far.
            List<String> letterList = new ArrayList<>(tempSet);
            Collections.sort(letterList);
            letterList.add(0, "#");
            mLetterSideBar.setLetters(letterList);
        }
        return data;
    }
}
