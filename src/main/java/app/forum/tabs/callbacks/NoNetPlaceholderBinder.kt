/*
 * Switches the profile list to its no-network state, hiding the refresh layout and showing the
 * placeholder in no-network mode.
 */
package app.forum.tabs.callbacks

import android.view.View
import com.quasavex.assistant.forum.databinding.LayoutProfileMyRcViewBinding

object NoNetPlaceholderBinder : (LayoutProfileMyRcViewBinding) -> Unit {
    override fun invoke(binding: LayoutProfileMyRcViewBinding) {
        binding.refreshLayout.visibility = View.GONE
        binding.placeHolder.visibility = View.VISIBLE
        binding.placeHolder.showNoNet()
    }
}
