// Stand-in for the hybrid dev tool: the floating window that holds a plugin's view.
package com.bytedance.ies.stark.framework.ui

import android.content.Context
import android.widget.FrameLayout

class StarkFloatingView(context: Context) : FrameLayout(context)
