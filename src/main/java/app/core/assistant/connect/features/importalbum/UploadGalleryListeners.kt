package app.core.assistant.connect.features.importalbum

import android.view.View
import androidx.lifecycle.Observer
import app.core.assistant.connect.features.importalbum.stats.GalleryUploadManager
import app.importalbum.stats.GalleryItem
import app.network.error.ApiException
import com.bytedance.picovr.toplayer.R
import com.bytedance.quasavex.design.GlobalUIManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quasavex.assistantphone.connect.features.uploadgallery.UploadGalleryActivity

/** Turns the list's multi-select mode on or off; leaving it clears the selection. */
internal fun UploadGalleryActivity.setEditMode(on: Boolean) {
    uploadAdapter.editMode = on
    uploadAdapter.data.forEach {
        it.editMode = on
        it.selected = false
    }
    uploadAdapter.notifyDataSetChanged()
    if (on) {
        updateSelectionTitle()
    } else {
        mCommonActionbar.setTitle(R.string.paio_upload_gallery_title)
        updateStateViews()
    }
}

/** Back: leaves multi-select mode, or closes the screen. */
class LeftIconClickListener(private val activity: UploadGalleryActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (activity.uploadAdapter.editMode) activity.setEditMode(false) else activity.finish()
    }
}

/** Enters multi-select mode; in it, removes the selected items from the queue. */
class RightIconClickListener(private val activity: UploadGalleryActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (!activity.uploadAdapter.editMode) {
            activity.setEditMode(true)
            return
        }
        val selected = activity.uploadAdapter.data.filter { it.selected }
        if (selected.isEmpty()) {
            return
        }
        GalleryUploadManager.remove(activity.deviceSN, selected, activity)
        activity.setEditMode(false)
    }
}

/** A row's check box, delete button and pause/resume/retry button. */
class ItemChildClickListener(private val activity: UploadGalleryActivity) : BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        val item = activity.uploadAdapter.data.getOrNull(position) ?: return
        when (view.id) {
            R.id.item_checkbox -> {
                item.selected = !item.selected
                activity.updateSelectionTitle()
            }
            R.id.item_delete_button -> GalleryUploadManager.remove(activity.deviceSN, listOf(item), activity)
            R.id.item_action_btn -> when (item.media.status) {
                GalleryUploadManager.STATUS_WAITING, GalleryUploadManager.STATUS_UPLOADING ->
                    GalleryUploadManager.pause(activity.deviceSN, item)
                GalleryUploadManager.STATUS_SUSPENDED, GalleryUploadManager.STATUS_FAILED ->
                    GalleryUploadManager.startUpload(item, activity, false)
            }
        }
        activity.uploadAdapter.notifyItemChanged(position)
    }
}

/** The empty state's upload button opens the chooser. */
class EmptyUploadClickListener(private val activity: UploadGalleryActivity) : View.OnClickListener {
    override fun onClick(v: View?) = activity.pickImages()
}

/** The list's bottom button adds more media. */
class UploadButtonClickListener(private val activity: UploadGalleryActivity) : View.OnClickListener {
    override fun onClick(v: View?) = activity.pickImages()
}

/** Shows the headset's queue as it changes. */
class ViewStateObserver(private val activity: UploadGalleryActivity) : Observer<List<GalleryItem>> {
    override fun onChanged(value: List<GalleryItem>) {
        value.forEach { it.editMode = activity.uploadAdapter.editMode }
        activity.uploadAdapter.setNewData(value.toMutableList())
        activity.uploadListCount.text = value.size.toString()
        if (activity.uploadAdapter.editMode) activity.updateSelectionTitle() else activity.updateStateViews()
    }
}

/** The headset answered on the LAN; ready (a known API version, or its server started) shows its queue. */
class ApiSuccessCallback(private val activity: UploadGalleryActivity) : (Boolean, String) -> Unit {
    override fun invoke(ready: Boolean, reply: String) {
        GlobalUIManager.hideLoading()
        activity.isConnected = ready
        activity.isRequestSuccess = true
        activity.viewModel.load(activity.deviceSN)
        activity.updateStateViews()
    }
}

/** The headset can't be reached: show the same-Wi-Fi hint. */
class ApiFailureCallback(private val activity: UploadGalleryActivity) : (ApiException) -> Unit {
    override fun invoke(error: ApiException) {
        GlobalUIManager.hideLoading()
        activity.isConnected = false
        activity.isRequestSuccess = true
        activity.updateStateViews()
    }
}
