package com.bytedance.picovr.toplayer.main.tabs.my.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.core.assistant.connect.tracking.menu.device.DevicePageTracker
import com.bytedance.picovr.toplayer.main.tabs.my.data.MineViewModel
import com.bytedance.mpaas.feelgood.FeelgoodSDK

/**
 * The My tab: the page content (device and sport cards, the item grid) under the top bar with
 * the user's avatar, name and message entry. The data comes from the activity's MineViewModel.
 */
class MineComposeFragment : Fragment() {

    private val devicePageTracker = DevicePageTracker()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewModel = ViewModelProvider(requireActivity()).get(MineViewModel::class.java)
        val density = resources.displayMetrics.density
        return ComposeView(requireContext()).apply {
            setContent {
                val configItems by viewModel.centerConfigData.observeAsState(emptyList())
                Box(modifier = Modifier.fillMaxSize()) {
                    MyPageContent(BAR_HEIGHT.dp, this@MineComposeFragment, configItems, devicePageTracker)
                    MinePageTopBar(
                        viewModel = viewModel,
                        toolbarHeightPx = TOOLBAR_HEIGHT_DP * density,
                        density = density,
                        scrollProcess = 0f,
                        barHeight = BAR_HEIGHT,
                        fragment = this@MineComposeFragment
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Each visit of the My page counts towards the survey that the page's event opens.
        FeelgoodSDK.initSDK()
        FeelgoodSDK.INSTANCE.showFeelgoodDialogIfNeed(requireActivity())
    }

    override fun onDestroy() {
        FeelgoodSDK.INSTANCE.destroyFeelGood()
        super.onDestroy()
    }

    private companion object {
        const val BAR_HEIGHT = 44
        const val TOOLBAR_HEIGHT_DP = 140f
    }
}
