/*
 * Coroutine exception handler tied to a view model. As a context element stored under the key
 * given to the constructor, it receives uncaught coroutine exceptions and prints the throwable's
 * message to standard output after a fixed prefix.
 */
package com.quasavex.mrc.base.ui.viewmodel;

import java.util.Objects;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class CoroutineErrorHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {

    public final BaseViewModel viewModel;

    public CoroutineErrorHandler(CoroutineContext.Key<?> key,BaseViewModel viewModel) {
        super(key);
        this.viewModel = viewModel;
    }

    @Override
    public void handleException(CoroutineContext context, Throwable throwable) {
        // Throws NullPointerException if built with a null view model, and then nothing is
        // printed.
        Objects.requireNonNull(viewModel);
        String message = "CoroutineException Occur To BaseViewModel.class: \n" + throwable.getMessage();
        System.out.println(message);
    }
}
