/*
 * Runs each cashier page's setup in a fixed order in onCreate. The presenter is made by reflection
 * and wired before the layout is set, so bindViews and onDataReady can use it. onDataReady comes
 * last, after events are registered. onDestroy undoes this: it unregisters the page, then ends and
 * drops the presenter before the activity itself is destroyed.
 */
package com.android.ttcjpaysdk.base.mvp.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import app.pay.sdk.base.event.BaseEvent;
import app.pay.sdk.base.event.EventManager;
import app.pay.sdk.base.event.EventObserver;
import app.pay.sdk.base.mvp.contract.MvpPresenter2;
import app.pay.sdk.base.mvp.contract.MvpView;
import app.pay.sdk.base.mvp.contract.PresenterModel;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A cashier page: builds its presenter from the type argument P, gives it the model that
 * createPresenter returns and itself as view, inflates getLayoutId, binds views, and hears the
 * events getEventClasses names until it is destroyed.
 */
public abstract class MvpBaseActivity<P extends MvpPresenter2> extends Activity implements MvpView, EventObserver {
    /**
     * Null when newPresenter could not build one, and again after onDestroy.
     */
    public P presenter;

    public abstract int getLayoutId();

    public abstract void bindViews();

    public abstract PresenterModel createPresenter();

    public abstract void onDataReady();

    public Class<? extends BaseEvent>[] getEventClasses() {
        return null;
    }

    public void onEvent(BaseEvent event) {
    }

    @Override
    public Class<? extends BaseEvent>[] listEvents() {
        return getEventClasses();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = newPresenter();
        if (presenter != null) {
            PresenterModel model = createPresenter();
            // A null model leaves whatever model the presenter already had.
            if (model != null) {
                presenter.model = model;
            }
            presenter.view = this;
        }
        setContentView(getLayoutId());
        bindViews();
        Class<? extends BaseEvent>[] types = getEventClasses();
        // Registration happens only for a non-empty list; the default null gives none.
        if (types != null && types.length > 0) {
            EventManager.register(this);
        }
        onDataReady();
    }

    @Override
    public void onDestroy() {
        EventManager.unregister(this);
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
        super.onDestroy();
    }

    /**
     * Null when the subclass names no concrete presenter class with a no-arg constructor.
     */
    @SuppressWarnings("unchecked")
    private P newPresenter() {
        // Only the direct superclass is read, so a page that extends another page sees a plain
        // class here and gets no presenter.
        Type type = getClass().getGenericSuperclass();
        if (!(type instanceof ParameterizedType)) {
            return null;
        }
        Type argument = ((ParameterizedType) type).getActualTypeArguments()[0];
        try {
            // A type variable or parameterized argument is not a Class and gives null; an abstract
            // class or one without an accessible no-arg constructor throws, which is caught below.
            return argument instanceof Class ? (P) ((Class<?>) argument).newInstance() : null;
        } catch (Exception e) {
            return null;
        }
    }
}
