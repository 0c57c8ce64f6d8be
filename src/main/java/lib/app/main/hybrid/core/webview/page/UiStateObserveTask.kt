/*
 * Collects the view model's UI state flow inside repeatOnLifecycle, so collection stops when the
 * owner falls below [state] and starts again when it returns. Each emitted state is applied whole
 * by show(), which sets the bound views from that one state. What is shown therefore does not
 * depend on earlier emissions.
 */
package lib.app.main.hybrid.core.webview.page

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.bytedance.quasavex.design.GlobalUIManager
import com.bytedance.quasavex.design.view.Loading
import com.quasavex.assistant.hybrid.core.webview.page.AbstractWebActivity
import com.quasavex.assistant.hybrid.core.webview.page.AbstractWebViewModel
import kotlin.coroutines.Continuation

/** Shows the view model's UI state in the activity's views while the owner is at least in [state]. */
class UiStateObserveTask(
    private val activity: AbstractWebActivity,
    private val state: Lifecycle.State,
    completion: Continuation<*>?,
    private val owner: LifecycleOwner,
) : PageTask() {
    override suspend fun run() = owner.repeatOnLifecycle(state) {
        activity.viewModel.readOnlyUiState.collect { show(it) }
    }

    private fun show(ui: AbstractWebViewModel.UiState) {
        val binding = activity.binding
        binding.rootView.setBackgroundColor(ui.containerBackground)
        binding.swipeRefreshLayout.setEnableRefresh(ui.swipeRefreshEnable)
        val bar = ui.topBarAppearance
        binding.topBar.rootView.visibility = if (bar.isVisible) View.VISIBLE else View.GONE
        binding.topBar.rootView.setBackgroundColor(bar.barColor)
        binding.topBar.barTitle.text = bar.pageTitle
        binding.topBar.barTitle.setTextColor(bar.textColor)
        // With no back button colour, the back arrow is tinted with the title's text colour.
        binding.topBar.backButton.setColorFilter(bar.backButtonColor ?: bar.textColor)
        binding.topBar.shareButton.visibility = if (bar.showShare) View.VISIBLE else View.GONE
        val decor = activity.window.decorView
        // Only the light-status-bar bit is set or cleared. The decor view's other system UI flags
        // are kept as they were.
        decor.systemUiVisibility = if (bar.statusBarTextBlack) {
            decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
        // The placeholder and its error view appear only in the Failed state, and any other state
        // hides them.
        if (ui.pageState == AbstractWebViewModel.PageState.Failed) {
            binding.holderContent.visibility = View.VISIBLE
            binding.holderContent.showError()
        } else {
            binding.holderContent.visibility = View.GONE
        }
        // The global loading popup needs both the popup flag and the Loading state. Otherwise
        // hideLoading is called on every emission, even when no popup was shown.
        if (ui.showLoadingPopup && ui.pageState == AbstractWebViewModel.PageState.Loading) {
            GlobalUIManager.showLoading(Loading.Style.Default)
        } else {
            GlobalUIManager.hideLoading()
        }
    }
}
