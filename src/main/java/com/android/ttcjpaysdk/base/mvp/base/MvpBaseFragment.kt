/*
 * Builds a presenter by reflection from the subclass's first generic argument, makes this fragment
 * its view and can register for events. onAttach creates the presenter and gives it createModel's
 * result. onCreateView creates the observer and registers it when getEventClasses is non-empty.
 * onDestroyView calls the presenter's onDestroy, drops it and unregisters under the same check, so
 * getEventClasses must give the same answer in both calls.
 */
package com.android.ttcjpaysdk.base.mvp.base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.android.ttcjpaysdk.base.framework.BaseFragment
import app.pay.sdk.base.event.BaseEvent
import app.pay.sdk.base.event.EventManager
import app.pay.sdk.base.event.EventObserver
import app.pay.sdk.base.mvp.helper.MvpViewHelper
import app.pay.sdk.base.mvp.contract.MvpPresenter2
import app.pay.sdk.base.mvp.contract.MvpView
import app.pay.sdk.base.mvp.contract.PresenterModel
import java.lang.reflect.ParameterizedType

abstract class MvpBaseFragment<P : MvpPresenter2<out PresenterModel, out MvpView>> : BaseFragment(), MvpView {
    /**
     * Returns null while no activity is attached.
     */
    override fun getContext(): Context? {
        return activity as? Context
    }

    var presenter: P? = null
    lateinit var mObserver : EventObserver

    abstract fun createModel(): PresenterModel?
    open fun onEvent(event : BaseEvent) {}
    open fun getEventClasses() : Array<Class<out BaseEvent>>? {return null}

    @Suppress("UNCHECKED_CAST")
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // 通过泛型参数反射创建 presenter，失败时为 null
        val instance: Any? = try {
            // javaClass is the runtime subclass, so this reads the type arguments of its direct
            // superclass; a superclass with no type arguments, or a presenter class without a
            // usable no-argument constructor, leaves presenter null.
            val superclassType = javaClass.genericSuperclass
            if (null != superclassType && superclassType is ParameterizedType) {
                val p = superclassType.actualTypeArguments[0]
                (p as Class<*>).newInstance()
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }
        val basePresenter = instance as MvpPresenter2<PresenterModel, MvpView>?
        presenter = (basePresenter as Any?) as P?
        basePresenter?.let {
            // A null model leaves the presenter's own model as it is.
            val model = createModel()
            if (model != null) {
                it.model = model
            }
            it.view = this
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Created here rather than in onAttach, so each new view gets a fresh observer before
        // registering it.
        mObserver = MvpViewHelper(this)
        val types = getEventClasses()
        if (types != null && types.isNotEmpty()) {
            EventManager.register(mObserver)
        }

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        if (presenter != null) {
            presenter?.let {
                it.onDestroy()
            }
            // onAttach does not run again when only the view is recreated, so a later view on the
            // same attachment has no presenter.
            presenter = null
        }
        val types = getEventClasses()
        if (types != null && types.isNotEmpty()) {
            EventManager.unregister(mObserver)
        }
        super.onDestroyView()
    }
}
