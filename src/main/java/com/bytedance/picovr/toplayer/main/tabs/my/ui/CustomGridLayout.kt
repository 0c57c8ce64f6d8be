/*
 * Lays out the configured entries as a grid of fixed-width cells, four per row, each with an icon
 * above a bold label. CustomGridLayout works out one cell width from the screen width and splits
 * the items into rows. RowItem places each row's cells from the left, and Item draws a cell and
 * handles its tap. A tap first goes through MineFragmentHelper.actionWithLogin, and only its
 * callback opens the item's route.
 */
package com.bytedance.picovr.toplayer.main.tabs.my.ui

import android.text.TextUtils
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity
import app.config.bundled.MineItem
import app.core.assistant.connect.tracking.menu.device.DevicePageTracker
import coil.compose.rememberImagePainter
import com.bytedance.picovr.toplayer.R
import com.bytedance.picovr.toplayer.main.tabs.my.MineFragmentHelper

/**
 * Gap placed after each cell; the width calculation subtracts three of these for the gaps between
 * four cells.
 */
private val padding = 4.dp
private val cardOutPadding = 16.dp
private val cardInnerPadding = 24.dp

/**
 * 自定义网格布局，配置项有多项时
 * 超过第一行的Btn全部换行显示
 */
@Composable
fun CustomGridLayout(activity: FragmentActivity, configItems: List<MineItem>, devicePageTracker: DevicePageTracker) {
    val configuration = LocalConfiguration.current
    val screenWidthDp = configuration.screenWidthDp
    // The space left after three gaps and both card paddings is split four ways, e.g. a 360dp
    // screen gives (360 - 12 - 16 - 24) / 4 = 77dp per cell.
    val itemWidth =
        (screenWidthDp.dp - padding * 3 - cardOutPadding - cardInnerPadding) / 4;

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Groups of four match the divisor above; the last group may hold fewer, and an empty list
        // draws no rows.
        val list = configItems.chunked(4)

        list.forEach {
            RowItem(
                activity, it, itemWidth, devicePageTracker
            )
        }
    }
}


/**
 * Draws one row of at most four cells, starting at the left edge.
 */
@Composable
fun RowItem(
    activity: FragmentActivity,
    itemList: List<MineItem>,
    itemWidth: Dp,
    devicePageTracker: DevicePageTracker
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        itemList.forEach {
            Item(
                activity, it, itemWidth, devicePageTracker
            )
            // Added after every cell, the last included, so a full row takes four cells plus four
            // gaps.
            Spacer(modifier = Modifier.width(padding))
        }
    }
}

@Composable
fun Item(
    activity: FragmentActivity,
    item: MineItem,
    itemWidth: Dp,
    devicePageTracker: DevicePageTracker
) {


    // The fixed width keeps the cells of a short last row in line with the columns of full rows.
    Column(
        modifier = Modifier
            .width(itemWidth)
            .wrapContentHeight()
            .padding(vertical = 6.dp)
            .pointerInput(Unit) {
                // With Unit as the key, this gesture block is not restarted on recomposition.
                detectTapGestures(
                    onTap = {
                        MineFragmentHelper.actionWithLogin {
                            MineFragmentHelper.openRouteFromSettings(activity, item,devicePageTracker)
                        }
                    }
                )
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {


        // A null or empty icon gives a transparent painter, so the 24dp slot is kept and the
        // labels stay level across cells.
        val painter: Painter = if (!TextUtils.isEmpty(item.icon)) {
            rememberImagePainter(data = item.icon)
        } else ColorPainter(Color.Transparent)

        Image(
            painter = painter,
            contentDescription = "Icon",
            modifier = Modifier.size(24.dp)
        )
        // Long names wrap to two lines and then end in an ellipsis.
        Text(
            text = item.displayName,
            modifier = Modifier.padding(top = 3.dp),
            style = TextStyle(
                color = colorResource(id = R.color.color_pico_text_3),
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold
            ),


            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,

            )
    }
}
