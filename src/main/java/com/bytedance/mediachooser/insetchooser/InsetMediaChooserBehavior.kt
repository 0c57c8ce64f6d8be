package com.bytedance.mediachooser.insetchooser

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * The bottom sheet behavior that an InsetMediaChooserView's layout params carry.
 */
class InsetMediaChooserBehavior : BottomSheetBehavior<View> {
    constructor() : super()
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
}
