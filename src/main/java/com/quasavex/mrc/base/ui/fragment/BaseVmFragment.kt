/*
 * Fragment base whose view comes from createCustomView when that returns non-null, otherwise from
 * its layoutId. initViews then gets a view model whose class is the subclass's first generic
 * argument and gives it a weak reference to the host activity.
 */
package com.quasavex.mrc.base.ui.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.quasavex.mrc.base.ui.viewmodel.BaseViewModel
import java.lang.ref.WeakReference
import java.lang.reflect.ParameterizedType

abstract class BaseVmFragment<VM : BaseViewModel> : BaseFragment() {

    open fun createCustomView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        layoutId: Int
    ): View? = null

    private lateinit var viewModel: VM

    fun getViewModel(): VM = viewModel

    override fun inflateView(inflater: LayoutInflater, container: ViewGroup?, layoutId: Int): View {
        // A non-null result makes createCustomView run a second time, and the view from that
        // second call is the one returned.
        return if (createCustomView(inflater, container, layoutId) != null) {
            createCustomView(inflater, container, layoutId)!!
        } else {
            inflater.inflate(this.layoutId(), container, false)
        }
    }

    override fun initViews() {
        // The view model class is the first type argument of the concrete subclass
        viewModel = ViewModelProvider(this).get(
            (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<VM>
        )
        // The activity may be null if the fragment is detached, and the weak reference then holds
        // null.
        viewModel.activityRef = WeakReference(activity)
    }
}
