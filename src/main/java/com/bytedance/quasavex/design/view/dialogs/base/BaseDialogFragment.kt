package com.bytedance.quasavex.design.view.dialogs.base

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding

/**
 * A dialog fragment that inflates layoutRes, binds it with createViewBinding and hands the binding
 * to onViewBindingCreated; window insets reach onInsetsUpdate, and the dismiss callback runs on
 * every dismissal.
 */
abstract class BaseDialogFragment<T : ViewBinding>(
    @LayoutRes private val layoutRes: Int
) : DialogFragment() {

    private var viewBinding: T? = null
    private var onDismissCallback: (() -> Unit)? = null

    abstract fun createViewBinding(view: View): T

    abstract fun onViewBindingCreated(viewBinding: T)

    open fun onInsetsUpdate(insets: WindowInsetsCompat) {}

    /** Runs block with the binding while the view exists. */
    fun onViewBinding(block: (T) -> Unit) {
        viewBinding?.let(block)
    }

    fun setOnDismiss(callback: () -> Unit) {
        onDismissCallback = callback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(layoutRes, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = createViewBinding(view)
        viewBinding = binding
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
            onInsetsUpdate(insets)
            insets
        }
        onViewBindingCreated(binding)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissCallback?.invoke()
    }

    override fun onDestroyView() {
        viewBinding = null
        super.onDestroyView()
    }
}
