/*
 * Activity base that sets the layout content unless a subclass binds it itself. It then gets a
 * view model whose class is the subclass's first generic argument and gives it a weak reference
 * back to the activity. getViewModel works only after setLayout has run.
 */
package com.quasavex.mrc.base.ui.activity

import androidx.lifecycle.ViewModelProvider
import com.quasavex.mrc.base.ui.viewmodel.BaseViewModel
import java.lang.ref.WeakReference
import java.lang.reflect.ParameterizedType

abstract class BaseVmActivity<VM : BaseViewModel> : BaseActivity() {
    private lateinit var viewModel: VM

    open fun isBindingLayout(layoutId: Int): Boolean = false

    override fun setLayout(layoutId: Int) {
        if (!isBindingLayout(layoutId)) {
            setContentView(layoutId)
        }
        // The view model class is the first type argument of the concrete subclass
        viewModel = ViewModelProvider(this).get(
            (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<VM>
        )
        viewModel.activityRef = WeakReference(this)
    }

    fun getViewModel(): VM = viewModel
}
