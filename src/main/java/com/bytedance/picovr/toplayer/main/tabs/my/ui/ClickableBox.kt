/*
 * Lays out one white row with a bold label at the start and a 20 dp arrow at the end, pushed apart
 * by SpaceBetween; a tap anywhere on the row passes the activity to
 * MineFragmentHelper.gotoOffline.
 */
package com.bytedance.picovr.toplayer.main.tabs.my.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity
import com.bytedance.picovr.toplayer.R
import com.bytedance.picovr.toplayer.main.tabs.my.MineFragmentHelper

/**
 * The offline stores row at the end of the My page; a tap opens the store page when online.
 */
@Composable
fun ClickableBox(activity: FragmentActivity) {
    // Modifier order matters here. The top padding comes before the background and the click, so
    // the 8 dp gap above stays unpainted and cannot be tapped. The start and end padding come
    // after them, so those edges are white and tappable. The height of 60 dp applies inside the
    // top padding, so the row takes 68 dp in all.
    Row(
        modifier = Modifier
            .padding(top = 8.dp)
            .fillMaxWidth()
            .height(60.dp)
            .background(Color.White)
            .clickable { MineFragmentHelper.gotoOffline(activity) }
            .padding(start = 26.dp, end = 18.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Text(
            text = stringResource(R.string.mine_offline_address),
            color = colorResource(id = R.color.color_pico_text_2),
            style = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Bold)
        )
        Icon(
            painter = painterResource(id = R.drawable.setting_item_arrow_2),
            contentDescription = "arrow",
            modifier = Modifier.size(20.dp)
        )
    }
}
