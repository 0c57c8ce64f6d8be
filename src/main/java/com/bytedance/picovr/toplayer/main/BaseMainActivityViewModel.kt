package com.bytedance.picovr.toplayer.main

import androidx.lifecycle.ViewModel

/**
 * Base of the main screen's view model; init runs once the activity has obtained it.
 */
abstract class BaseMainActivityViewModel : ViewModel() {
    open fun init() {}
}
