package lib.app.main.hybrid.core.webview.page

import android.view.View
import com.quasavex.assistant.hybrid.core.webview.page.AbstractWebActivity
import com.quasavex.assistant.hybrid.core.webview.page.AbstractWebViewModel

/** The retry button of the failed page: loads the page again. */
class RetryClickListener(private val activity: AbstractWebActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.viewModel.setEvent(AbstractWebViewModel.PageEvent.Reload)
    }
}
