/*
 * Builds the scrollable "my" tab as a Compose screen that stacks, top to bottom, two embedded
 * fragments, a grid of configured items, a debug-only entry and a trailing ClickableBox. Both
 * fragments are attached through DynamicFragmentContainer with the host MineComposeFragment's
 * childFragmentManager, so they are managed by that host fragment. The grid and the trailing box
 * need the host's activity and are left out of composition while it is null. The debug entry
 * passes a fixed schema to the IUriService obtained from ServiceManager.
 */
package com.bytedance.picovr.toplayer.main.tabs.my.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.bytedance.mpaas.app.LaunchApplication
import com.bytedance.mpaas.utils.isDebug
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.picovr.apilayer.router.IUriService
import com.bytedance.picovr.toplayer.R
import com.quasavex.assistant.sport.SimpleSportFragment
import com.quasavex.assistantphone.connect.fragment.SimpleDeviceFragment

import app.config.bundled.MineItem
import app.core.assistant.connect.tracking.menu.device.DevicePageTracker

/**
 * Schema opened by the debug row; only reachable when the debug check passes.
 */
private const val JSB_TEST_URL = "http://test-host.example/bridge/demo?hide_nav_bar=1"

/**
 * barHeight shifts the list's start below the overlaid bar; configItems and devicePageTracker are
 * handed unchanged to CustomGridLayout.
 */
@Composable
fun MyPageContent(
    barHeight: Dp,
    fragment: MineComposeFragment,
    configItems: List<MineItem>,
    devicePageTracker: DevicePageTracker
) {
    // Shared vertical gap between sections, so changing it respaces the device, sport and debug
    // blocks together.
    val commonPadding = 8.dp

    // Top content padding is 140dp plus the bar height, e.g. a 56dp bar gives 196dp before the
    // first section, leaving room for whatever is drawn behind the list's top.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(top = 140.dp + barHeight)
    ) {
        // A single lazy item holds the whole page, so everything scrolls as one block and nothing
        // inside is composed lazily.
        items(1) {
            Column(
                modifier = Modifier
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = commonPadding)
                        .wrapContentHeight()
                ) {
                    // remember keeps one fragment instance across recompositions; without it each
                    // recomposition would hand the container a new, unattached fragment.
                    val simpleDeviceFragment = remember { SimpleDeviceFragment() }
                    DynamicFragmentContainer(
                        fragmentManager = fragment.childFragmentManager,
                        fragment = simpleDeviceFragment
                    )
                }

                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(vertical = commonPadding),
                ) {
                    val simpleSportFragment = remember { SimpleSportFragment() }
                    DynamicFragmentContainer(
                        fragmentManager = fragment.childFragmentManager,
                        fragment = simpleSportFragment
                    )
                }

                // The first padding is zero, the background then spans the full width, and the
                // trailing 12dp padding insets only the grid inside the coloured area.
                Box(
                    modifier = Modifier
                        .padding(0.dp)
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .background(colorResource(id = R.color.color_pico_bg_2))
                        .padding(12.dp),
                ) {
                    // getActivity is null while the host fragment is detached; the grid is simply
                    // not composed then.
                    fragment.activity?.let { activity ->
                        CustomGridLayout(activity, configItems, devicePageTracker)

                    }
                }

                // The whole debug row, including its reading of LocalContext, exists only when
                // isDebug returns true for the application.
                if (isDebug(LaunchApplication.sApplication)) {
                    // Read during composition because composition locals cannot be read inside the
                    // non-composable click callback below.
                    val context = LocalContext.current
                    // Modifier order matters here: the 8dp top padding sits outside the white
                    // background and the click area, while the start and end padding sit inside
                    // both, so the full 60dp white row is tappable.
                    Row(
                        modifier = Modifier
                            .padding(top = commonPadding)
                            .fillMaxWidth()
                            .height(60.dp)
                            .background(Color.White)
                            .clickable {
                                // Throws if ServiceManager returns no IUriService, since the
                                // result is used without a null check.
                                ServiceManager.getService(IUriService::class.java)
                                    .handleSchema(
                                        context, JSB_TEST_URL
                                    )
                            }
                            .padding(
                                start = 26.dp,
                                end = 18.dp,
                                top = 0.dp,
                                bottom = 0.dp
                            ),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        Text(
                            text = "JSB测试用例(仅debug包)",
                            color = colorResource(id = R.color.color_pico_text_2),
                            style = TextStyle(
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Bold
                            )
                        )

                        Icon(
                            painter = painterResource(id = R.drawable.setting_item_arrow_2),
                            contentDescription = "arrow",
                            modifier = Modifier.size(20.dp)
                        )
                    }
                }
                // Like the grid, the trailing box is added only while the host fragment has an
                // activity.
                fragment.activity?.let { activity ->
                    ClickableBox(activity)
                }
            }
        }
    }
}
