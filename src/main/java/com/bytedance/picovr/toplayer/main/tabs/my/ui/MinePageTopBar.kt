package com.bytedance.picovr.toplayer.main.tabs.my.ui

import android.text.TextUtils
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.compose.runtime.livedata.observeAsState
import coil.compose.rememberImagePainter
import coil.transition.CrossfadeTransition
import com.bytedance.picovr.toplayer.R
import com.bytedance.picovr.toplayer.main.tabs.my.MineFragmentHelper
import com.bytedance.picovr.toplayer.main.tabs.my.data.MineViewModel
import com.bytedance.picovr.toplayer.main.tabs.my.data.User
import com.bytedance.quasavex.toplayer.main.tabs.my.ui.detectHomeTap
import com.bytedance.quasavex.toplayer.main.tabs.my.ui.detectLoginTap
import app.bootstrap.AppUtils2.daysSinceTimestamp

@Composable
fun AppBar(activity: FragmentActivity, unreadBadgeCount: Int, isShowNewBadge: Boolean = false) {
    ConstraintLayout(modifier = Modifier
        .height(48.dp)
        .wrapContentSize()) {
        // The message box is placed after the settings box via setting.end, so this order sets
        // their left-to-right order.
        val (setting, msg, badge) = createRefs()

        Box(
            modifier = Modifier
                .padding(start = 0.dp, top = 0.dp, end = 15.dp, bottom = 0.dp)
                .pointerInput(Unit) {
                    openSettingsOnTap(activity)
                }
                .constrainAs(setting) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                }
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_mine_tab_settings),
                contentDescription = "Settings",
                modifier = Modifier
                    .size(24.dp)
                    .clip(CircleShape)
            )
        }

        Box(
            modifier = Modifier
                .pointerInput(unreadBadgeCount) {
                    openMessagesOnTap(activity, unreadBadgeCount)
                }
                .constrainAs(msg) {
                    start.linkTo(setting.end)
                    top.linkTo(setting.top)
                    bottom.linkTo(setting.bottom)
                }
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_mine_tab_message),
                contentDescription = "Message",
                modifier = Modifier
                    .size(24.dp)
                    .clip(CircleShape)
            )

            // The horizontal padding offsets the badge from the message icon's origin inside this
            // Box.
            Box(modifier = Modifier.padding(horizontal = 12.dp)) {
                UnreadBadge(unreadBadgeCount)
            }
        }

        // The new badge: a red dot at the top end of the message icon.
        if (isShowNewBadge) {
            Box(
                modifier = Modifier
                    .size(6.dp)
                    .clip(CircleShape)
                    .background(Color(0xFFF04142.toInt()))
                    .constrainAs(badge) {
                        top.linkTo(msg.top)
                        end.linkTo(msg.end)
                    }
            )
        }
    }

}


/**
 * @brief 公共入口TopBar
 */
@Composable
fun MinePageTopBar(
    viewModel: MineViewModel,
    toolbarHeightPx: Float,
    toolbarOffsetHeightPx: MutableState<Float> = mutableStateOf(0f),
    density: Float = 3.3125f,
    scrollProcess: Float = 1f,
    barHeight: Int = 44,
    fragment: MineComposeFragment,
    ) {
    // Starts as false, so the sign-in text is shown until loginState emits.
    val isLogin by viewModel.loginState.observeAsState(false)
    val msgNum: State<Int> = viewModel.messageNum.observeAsState(initial = 0)
    val isShowNewBadge = viewModel.isShowNewBadge.observeAsState(initial = false)
    // The placeholder User has an empty avatar, so the default drawable is shown until
    // userLiveData emits.
    val mineData  = viewModel.userLiveData.observeAsState(initial = User("", "", 0L))

    // A fixed white strip of barHeight dp sits above the toolbar, whose height is converted from
    // px to dp with the given density. For example, (-66.25 + 331.25) / 3.3125 = 80dp.
    Column(
        modifier = Modifier,
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {

        Spacer(
            Modifier
                .height(barHeight.dp)
                .fillMaxWidth()
                .background(Color.White)
        )

        /* TopBar */
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(((toolbarOffsetHeightPx.value + toolbarHeightPx) / density).dp)
                .background(Color.White)
        ) {

            // A fragment that is not attached has no activity, so the toolbar box stays empty and
            // white.
            val activity = fragment.activity
            if (activity != null) {
                UserProfile(
                    activity = activity,
                    isLogin = isLogin,
                    scrollProcess = scrollProcess,
                    msgNum,
                    isShowNewBadge,
                    mineData
                )
            }
        }
    }
}


@Composable
fun UserProfile(
    activity: FragmentActivity,
    isLogin: Boolean = true,
    scrollProcess: Float = 0f,
    messageNum: State<Int>,
    isShowNewBadge: State<Boolean>,
    userLiveData: State<User>
) {
    // Nickname and sign-in text shrink from 18sp at scrollProcess 0 to 14sp at 1; for example, 0.5
    // gives 16sp.
    val nicknameFontSize =
        ((1 - scrollProcess) * 4 + 14).sp
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .height(140.dp)
    ) {
        val (avatar, signInText, nickname, registerDays, arrow, appBar) = createRefs()
        // Avatar shrinks from 60dp to 38dp as the page scrolls
        val avatarSize = 22 * (1 - scrollProcess) + 38
        // The avatar's top follows this guideline, so it rises as the page scrolls. The guideline
        // sits at 30% of the 140dp height (42dp) at scrollProcess 0, at 21dp at 0.5, and at the
        // very top at 1.
        val topGuideline = createGuidelineFromTop((1 - scrollProcess) * 0.3f)
        val user: User = userLiveData.value
        // The network painter is used only for a logged-in user with a non-empty avatar. Otherwise
        // the default avatar is drawn directly.
        val painter = if (isLogin && !TextUtils.isEmpty(user.avatar)) {
            rememberImagePainter(
                data = user.avatar,
                builder = {
                    transition(CrossfadeTransition(100))
                    placeholder(R.drawable.ic_design_default_avatar)
                }
            )
        } else {
            painterResource(id = R.drawable.ic_design_default_avatar)
        }

        // 头像
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier
                .size(avatarSize.dp)
                .padding(vertical = 10.dp)
                .aspectRatio(1f)
                .clip(CircleShape)
                .pointerInput(Unit) {
                    openLoginOrHomeOnTap(activity)
                }
                .constrainAs(avatar) {
                    // Linking both start and end to the parent centres the avatar horizontally.
                    top.linkTo(topGuideline)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
                .border(0.33.dp, colorResource(id = R.color.color_pico_line_2), CircleShape)
        )
        // 登录
        if (!isLogin) {
            Text(
                text = stringResource(R.string.menu_sign_in),
                modifier = Modifier
                    .wrapContentWidth()
                    .pointerInput(Unit) {
                        loginOnTap()
                    }
                    .constrainAs(signInText) {
                        // The sign-in text takes the nickname's place when logged out. It is
                        // centred under the avatar and uses the same scroll-driven font size.
                        top.linkTo(avatar.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                color = colorResource(id = R.color.color_pico_text_3),
                style = androidx.compose.ui.text.TextStyle(
                    fontSize = nicknameFontSize,
                    fontWeight = FontWeight.Bold
                )
            )
        }
        // 昵称
        if (isLogin) {
            Text(
                text = user.username,
                modifier = Modifier
                    .wrapContentHeight()
                    .width((267 - MineFragmentHelper.calculateExponentialValue(scrollProcess)).dp)
                    .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = ((1 - scrollProcess) * 33).dp)
                    .pointerInput(Unit) {
                        detectHomeTap(activity)
                    }
                    .constrainAs(nickname) {
                        // The nickname hangs from avatar.bottom, the register-days text sits in its
                        // bottom padding, and both are centred horizontally.
                        top.linkTo(avatar.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                color = colorResource(id = R.color.color_pico_text_1),
                style = androidx.compose.ui.text.TextStyle(
                    fontSize = nicknameFontSize,
                    fontWeight = FontWeight.Bold,
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // 注册天数
            Text(
                text =
                activity.resources.getQuantityString(
                    R.plurals.forum_mine_top_label_join_xday,
                    daysSinceTimestamp(user.registerTime).toInt(),
                    daysSinceTimestamp(user.registerTime)
                ),
                modifier = Modifier
                    .wrapContentWidth()
                    .alpha(1 - scrollProcess * 3)
                    .constrainAs(registerDays) {
                        bottom.linkTo(nickname.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                color = colorResource(id = R.color.color_pico_text_3),
                style = androidx.compose.ui.text.TextStyle(
                    fontSize = 12.sp
                )
            )
            Row(
                modifier = Modifier
                    .wrapContentWidth()
                    .height(48.dp)
                    .pointerInput(Unit) {
                        detectLoginTap(activity)
                    }
                    .alpha(1 - scrollProcess * 3)
                    .constrainAs(arrow) {
                        // The arrow row is pinned to the bottom-end corner of the 140dp area.
                        end.linkTo(parent.end)
                        bottom.linkTo(parent.bottom)
                    },
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Image(
                    painter = painterResource(id = R.drawable.icon_mine_arrow),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp)
                )
            }

        }
        // Declared last, so it draws over the avatar and text that share this layout. It sits at
        // the top-end corner.
        Box(
            modifier = Modifier
                .height(48.dp)
                .wrapContentSize()
                .constrainAs(appBar) {
                    top.linkTo(parent.top)
                    end.linkTo(parent.end)
                }
                .background(Color.White)
        ) {
            // The latest message count and badge flag are read here on each recomposition of
            // UserProfile.
            AppBar(activity, messageNum.value, isShowNewBadge.value)
        }
    }

}
