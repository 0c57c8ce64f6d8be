package app.forum.tabs.callbacks

import android.view.View
import com.quasavex.assistant.forum.databinding.LayoutProfileMyRcViewBinding

/** Shows the list and hides the placeholder once a tab has content. */
object ContentState : (LayoutProfileMyRcViewBinding) -> Unit {
    override fun invoke(binding: LayoutProfileMyRcViewBinding) {
        binding.placeHolder.visibility = View.GONE
        binding.refreshLayout.visibility = View.VISIBLE
    }
}
