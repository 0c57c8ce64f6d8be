/*
 * Draws the count as white 10 sp text in a circle-clipped pill, padded 4 dp on each side.
 */
package com.bytedance.picovr.toplayer.main.tabs.my.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The unread message count on the message icon; nothing is shown while there are none, and more
 * than 99 shows as "99+".
 */
@Composable
fun UnreadBadge(count: Int) {
    // An early return emits nothing into the composition: counts of 0 and -2 show nothing, 5 shows
    // "5" and 120 shows "99+".
    if (count <= 0) return
    Box(
        modifier = Modifier
            .clip(CircleShape)
            .background(Color(0xFFF04142.toInt()))
            .padding(horizontal = 4.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = if (count > 99) "99+" else count.toString(),
            color = Color.White,
            style = TextStyle(fontSize = 10.sp)
        )
    }
}
