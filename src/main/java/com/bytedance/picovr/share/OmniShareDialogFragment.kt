/*
 * Shows a share dialog whose content comes from a JSON string passed in the "json" argument.
 * onViewBindingCreated parses that string into share content and builds a horizontal list of share
 * items from it. A renderer draws a preview of the content into a container. Tapping an item runs
 * its action through omniShareContext, which gives actions the activity, the services, toasts,
 * loading state and a way to close the dialog. Tracking of show, close and share events starts
 * only once the content parses to a non-null value.
 */
package com.bytedance.picovr.share

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.design.view.dialogs.base.BaseDialogFragment
import com.bytedance.quasavex.share.OmniShareTracker
import com.bytedance.quasavex.share.R
import com.bytedance.quasavex.share.databinding.DialogFragmentOmniShareBinding
import com.bytedance.quasavex.share.domain.IOmniShareContext
import com.bytedance.picovr.share.factory.OmniShareContentFactory
import com.bytedance.picovr.share.factory.OmniShareItemDataFactory
import com.bytedance.picovr.share.factory.ShareContentRendererFactory
import com.bytedance.picovr.share.ui.OmniShareItemsAdapter
import com.bytedance.picovr.sharebase.IShareService
import com.quasavex.app.fundation.services.IPicoStorageService
import com.quasavex.app.fundation.services.IUIComponentService

class OmniShareDialogFragment :
    BaseDialogFragment<DialogFragmentOmniShareBinding>(R.layout.dialog_fragment_omni_share) {
    /**
     * Stays null until the parsed share content is non-null, so every tracker?. call before then,
     * or after a failed parse, does nothing.
     */
    private var tracker: OmniShareTracker? = null

    /**
     * Handed to each share action and to the renderer factory. Its getters read the fragment's
     * activity and context at call time, so they can return null once the fragment is detached.
     * The services are looked up through ServiceManager on every access.
     */
    private val omniShareContext = object : IOmniShareContext {

        override val activity: Activity?
            get() = this@OmniShareDialogFragment.activity

        override val appContext: Context?
            get() = this@OmniShareDialogFragment.context?.applicationContext

        override val shareService: IShareService
            get() = ServiceManager.getService(IShareService::class.java)

        override val storageService: IPicoStorageService
            get() = ServiceManager.getService(IPicoStorageService::class.java)

        // Hides the loading view before dismissing. dismissAllowingStateLoss lets the dismiss go
        // through even after the fragment's state has been saved.
        override fun closeDialog() {
            stopLoading()
            dismissAllowingStateLoss()
        }

        // Null, empty or whitespace-only messages are dropped. The toast is posted to the root
        // view's message queue rather than shown directly.
        override fun toast(content: String?) {
            if (content.isNullOrBlank())
                return
            onViewBinding {
                it.root.post {
                    ServiceManager.getService(IUIComponentService::class.java).getToaster()
                        .toast(content)
                }
            }
        }

        // Nothing in this class hides the notice again once it is shown.
        override fun showImageLoadErrorNotice() {
            onViewBinding {
                it.omniImageLoadErrorNotice.root.visibility = View.VISIBLE
            }
        }

        override fun startLoading() {
            onViewBinding {
                it.omniShareLoading.visibility = View.VISIBLE
            }
        }

        override fun stopLoading() {
            onViewBinding {
                it.omniShareLoading.visibility = View.GONE
            }
        }

    }

    private fun onCancelClick() {
        tracker?.click("close")
        dismissAllowingStateLoss()
    }


    /**
     * Records a "share" click, runs the action, then reports its boolean result. If the action
     * throws an Exception, it is logged and reported as a failed result.
     */
    private fun onClickShareItem(data: OmniShareItemData) {

        Logger.i(TAG, "onItemClick $data")

        val action = data.action
        val content = data.content
        try {
            tracker?.click("share", action)
            val doSuccess = action.doAction(context = omniShareContext, shareContent = content)
            tracker?.result(doSuccess, action)
        } catch (e: Exception) {
            Logger.e(TAG, "doAction got error $e")
            tracker?.result(false, action)
        }
    }

    override fun createViewBinding(view: View): DialogFragmentOmniShareBinding =
        DialogFragmentOmniShareBinding.bind(view)

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        Logger.i(TAG, "onDismiss")
    }

    /**
     * Sets the safe-area spacer's height to the bottom navigation-bar inset. For example, a 48px
     * bottom inset makes the spacer 48px tall. The layoutParams are assigned back so the new
     * height takes effect.
     */
    override fun onInsetsUpdate(insets: WindowInsetsCompat) {
        super.onInsetsUpdate(insets)

        val navInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
        this.onViewBinding {
            it.spacerSafeArea.run {
                val params = this.layoutParams
                params.height = navInsets.bottom
                this.layoutParams = params
            }
        }
    }

    /**
     * Created on first use, when onViewBindingCreated attaches it to the list.
     */
    private val omniShareItemsAdapter: OmniShareItemsAdapter by lazy {
        OmniShareItemsAdapter()
    }

    override fun onViewBindingCreated(viewBinding: DialogFragmentOmniShareBinding) {

        // A tap on the mask and a tap on the close icon both go through onCancelClick, which
        // tracks "close" and then dismisses.
        viewBinding.flOmniShareDialogMask.setOnClickListener {
            onCancelClick()
        }

        viewBinding.ivClose.setOnClickListener {
            onCancelClick()
        }

        viewBinding.rvShareItems.also {
            it.adapter = omniShareItemsAdapter.apply {
                setOnItemClick { item ->
                    onClickShareItem(item)
                }
            }

            // Horizontal and not reversed, so items run left to right in list order.
            it.layoutManager = LinearLayoutManager(
                requireContext(),
                RecyclerView.HORIZONTAL,
                false
            )
        }

        // If the "json" argument is missing, an empty string is passed to the factory instead.
        val json = arguments?.getString("json") ?: ""
        val shareContent =
            OmniShareContentFactory().create(shareJson = json)
        val shareItemList = OmniShareItemDataFactory().createItems(content = shareContent)
        Logger.i(TAG, "create items $shareItemList")
        omniShareItemsAdapter.submitList(shareItemList)

        // view create
        ShareContentRendererFactory(
            context = omniShareContext,
            layoutInflater = layoutInflater
        ).createRenderer(
            shareJson = shareContent,
            rootContainer = viewBinding.omniShareContentContainer
        ).also { renderer ->
            Logger.i(TAG, "renderer is $renderer")
            // Rendering and tracking happen only for non-null content. render is posted to the
            // container's queue, so it runs after this method returns.
            shareContent?.run {
                val container = viewBinding.omniShareContentContainer
                container.post {
                    renderer.render(shareContent)
                }

                // Receives the whole arguments bundle, including the "eventParams" string set by
                // newInstance.
                tracker = OmniShareTracker(
                    bundle = arguments,
                    content = shareContent
                )
                tracker?.show()
            }
        }
    }

    companion object {
        private const val TAG = "OmniShareDialogFragment"
        /**
         * The bundle keys "json" and "eventParams" must match the keys read in
         * onViewBindingCreated. eventParams defaults to an empty string.
         */
        fun newInstance(payloadJson: String, eventParams: String = ""): DialogFragment {
            Logger.d(
                TAG,
                "newInstance() called with: payloadJson = $payloadJson, eventParams = $eventParams"
            )
            return OmniShareDialogFragment().apply {
                arguments = bundleOf(
                    "json" to payloadJson,
                    "eventParams" to eventParams
                )
            }
        }

    }
}
