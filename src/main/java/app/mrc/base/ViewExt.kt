/*
 * Kotlin entry point for click wiring; every click still goes through ViewUtils.setOnClick.
 */
package app.mrc.base

import android.view.View
import app.mrc.core.ViewUtils

fun View.onClick(action: (View) -> Unit) {
    ViewUtils.setOnClick(this) { action(it) }
}
