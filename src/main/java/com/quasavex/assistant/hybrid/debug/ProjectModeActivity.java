/*
 * Builds a debug screen that shows device, account, channel, environment and build details in a
 * tappable text block, with four tool rows listed below it. onCreate inflates the layout and fills
 * the text from static app and session helpers. It then passes the tool items to
 * ProjectModeAdapter inside a RecyclerView. The toolbar's up arrow goes through
 * onOptionsItemSelected to back navigation. Lifecycle methods are wrapped in ActivityAgent.onTrace
 * calls, passing true before the super call and false after it.
 */
package com.quasavex.assistant.hybrid.debug;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.bytedance.applog.AppLog;
import com.bytedance.mpaas.app.AppInfo;
import com.bytedance.picovr.toplayer.R;

import app.hybrid.debug.menu.CopyTextListener;
import app.hybrid.debug.menu.DevToolItem;
import app.hybrid.debug.menu.env.ChannelSwitchItem;
import app.hybrid.debug.menu.env.EnvSwitchItem;
import app.hybrid.debug.menu.env.EventsVerifyItem;
import app.hybrid.debug.menu.env.HybridDevToolItem;
import app.bootstrap.TestModeManager;
import app.bootstrap.UserSession;

import java.util.ArrayList;

public class ProjectModeActivity extends AppCompatActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityAgent.onTrace("com.quasavex.assistant.hybrid.debug.ProjectModeActivity", "onCreate", true);
        super.onCreate(savedInstanceState);
        // setContentView must come before every findViewById below, because those lookups search
        // this inflated layout.
        setContentView(R.layout.activity_project_mode);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Installing the toolbar as the action bar first makes getSupportActionBar return it here.
        // The home-as-up arrow it enables is handled in onOptionsItemSelected.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TextView userInfoTV = (TextView) findViewById(R.id.project_mode_info);
        // The environment label checks pre-release mode first, so if pre-release and boe modes
        // both report true, the ppe label wins. The third, online label appears only when neither
        // mode is set.
        final String info = String.format(
                        "device_id: %s\n" +
                        "user_id: %s\n" +
                        "channel: %s\n" +
                        "测试环境: %s\n" +
                        "泳道信息: %s\n" +
                        "branch_name: %s\n" +
                        "commit_id: %s\n" +
                        "version_name: %s\n" +
                        "update_version_code: %s\n" +
                        "\n-\uD83D\uDC46\uD83D\uDC46分割线(点击复制)\uD83D\uDC46\uD83D\uDC46\n",
                AppLog.getDid(),
                UserSession.getUserId(),
                AppInfo.getInstatnce().getChannel(),
                TestModeManager.isPreReleaseMode() ? "ppe环境" : (TestModeManager.isBoeMode() ? "boe环境" : "线上环境"),
                TestModeManager.getRunModeEnv(),
                AppInfo.getInstatnce().getBuildBranchName(),
                AppInfo.getInstatnce().getBuildVersion(),
                AppInfo.getInstatnce().getVersionName(),
                AppInfo.getInstatnce().getUpdateVersionCode()
        );
        userInfoTV.setText(info);
        // The click listener gets the exact string that is displayed, so a copy includes the
        // trailing divider line as well.
        userInfoTV.setOnClickListener(new CopyTextListener(this, info));

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.project_mode_recycler);
        // Rows appear in the order they are added here: channel switch, environment switch, hybrid
        // dev tool, events verify.
        ArrayList<DevToolItem> items = new ArrayList<>();
        items.add(new ChannelSwitchItem(this));
        items.add(new EnvSwitchItem(this));
        items.add(new HybridDevToolItem(this));
        items.add(new EventsVerifyItem(this));

        ProjectModeAdapter adapter = new ProjectModeAdapter(items);

        // Overriding canScrollHorizontally to return false limits the list to vertical scrolling.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        ActivityAgent.onTrace("com.quasavex.assistant.hybrid.debug.ProjectModeActivity", "onCreate", false);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            // android.R.id.home is the id of the up arrow enabled in onCreate. Returning true
            // marks the event as consumed, so the super handler is not called.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.quasavex.assistant.hybrid.debug.ProjectModeActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.quasavex.assistant.hybrid.debug.ProjectModeActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.quasavex.assistant.hybrid.debug.ProjectModeActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.quasavex.assistant.hybrid.debug.ProjectModeActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.quasavex.assistant.hybrid.debug.ProjectModeActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }
}
