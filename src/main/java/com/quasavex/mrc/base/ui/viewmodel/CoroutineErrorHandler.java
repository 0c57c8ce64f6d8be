package com.quasavex.mrc.base.ui.viewmodel;

import java.util.Objects;

import u.u.a;
import u.u.f_2;

import v.a.g0;

public final class CoroutineErrorHandler extends a implements g0 {

    public final BaseViewModel viewModel;

    public CoroutineErrorHandler(f_2.b key,BaseViewModel viewModel) {
        super(key);
        this.viewModel = viewModel;
    }

    @Override
    public void handleException(f_2 context, Throwable throwable) {
        // Throws NullPointerException if built with a null view model.
        Objects.requireNonNull(viewModel);
        // A null message is printed as the text "null".
        String message = "CoroutineException Occur To BaseViewModel.class: \n" + throwable.getMessage();
        System.out.println(message);
    }
}
