package com.quasavex.assistantphone.connect.features.uploadgallery.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import app.core.assistant.connect.features.importalbum.stats.GalleryUploadManager
import app.importalbum.stats.GalleryItem

/** What the upload screen shows: the queue of the headset it was opened for. */
class UploadGalleryUiState {
    val state = MediatorLiveData<List<GalleryItem>>()
}

class UploadGalleryViewModel : ViewModel() {
    val uiState = UploadGalleryUiState()
    private var sn: String? = null

    /** Follows the headset's queue; loading the same headset again changes nothing. */
    fun load(sn: String) {
        if (sn == this.sn) {
            return
        }
        this.sn?.let { uiState.state.removeSource(GalleryUploadManager.stateOf(it).items) }
        this.sn = sn
        uiState.state.addSource(GalleryUploadManager.stateOf(sn).items) { uiState.state.value = it }
    }
}
