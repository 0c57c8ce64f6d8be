/*
 * Installs a drawable resource as the top compound icon of a TextView at 36dp square and starts it
 * when it is animatable and needFire is true. The last resource id applied is kept as a view tag,
 * so calling again with the same id does nothing and leaves a running animation alone.
 */
package com.bytedance.picovr.toplayer.main.tabs.bottomnav.buttons.impl

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.bytedance.quasavex.design.ext.dp
import com.bytedance.picovr.toplayer.R

object _Helper {

    /**
     * Tag key under which the applied resource id is stored on the view.
     */
    private var animationResourceKey = R.id.view_tag_key_animation_resource_id


    private fun fire(drawable: Drawable) {
        if (drawable is Animatable) {
            (drawable as Animatable).start()
        }
    }


    fun TextView.setTopDrawable(drawable: Drawable) {
        setCompoundDrawables(null, drawable, null, null)
    }

    fun setupDrawable(integer: Int?, v: TextView, needFire: Boolean = true) {
        if (integer != null) {
            // prevent refresh icon to reset status
            if (v.getTag(animationResourceKey) != integer) {
                // The id is recorded before loading, so if getDrawable returns null, later calls
                // with that id are still skipped.
                v.setTag(animationResourceKey, integer)
                ResourcesCompat.getDrawable(v.resources, integer, null)?.let { drawable ->

                    val size = 36.dp
                    // setCompoundDrawables draws using the drawable's bounds, so without this call
                    // the icon would not have a size.
                    drawable.setBounds(0, 0, size, size)
                    v.setTopDrawable(drawable)

                    // start the animation only when requested
                    if (needFire) {
                        fire(drawable)
                    }
                }
            }
        }
    }
}
