/*
 * Starts a coroutine in viewModelScope when the view model is created. It refreshes the device
 * list, then collects the current user's upload records from the gallery database, handing every
 * emission to a MediaFlowCollector. Nothing runs if no application context is available.
 */
package com.quasavex.assistantphone.global.main

import androidx.lifecycle.viewModelScope
import app.importalbum.stats.DeviceRepository
import app.importalbum.stats.MediaFlowCollector
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.mediachooser.image.utils.ImageUtilsKt
import com.bytedance.picovr.toplayer.main.BaseMainActivityViewModel
import com.quasavex.assistantphone.connect.features.uploadgallery.database.GalleryDatabase
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

class MainActivityViewModel : BaseMainActivityViewModel() {

  init {
    viewModelScope.launch {
      ImageUtilsKt.getApplicationContext()?.let { context ->
        // upload the gallery of the current user to the available devices
        Logger.i(DeviceRepository.TAG, "uploadGalleryForAvailableDevices")
        val mediaDao = GalleryDatabase.provider.getDatabase(context).fileUploadDao
        val mediaFlow = mediaDao.queryByUser(DeviceRepository.userId)
        // A mutable holder that starts as an empty list and is shared with the collector across
        // all emissions.
        val lastMedia = Ref.ObjectRef<List<Any>>()
        lastMedia.element = emptyList()
        DeviceRepository.refreshDevices(context)
        mediaFlow.collect(MediaFlowCollector(lastMedia, context))
      }
    }
  }
}
