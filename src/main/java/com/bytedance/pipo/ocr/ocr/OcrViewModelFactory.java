/*
 * Lets ViewModelProvider create OcrViewModel with the Application passed in here. A request for
 * any other class throws IllegalArgumentException.
 */
package com.bytedance.pipo.ocr.ocr;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class OcrViewModelFactory implements ViewModelProvider.Factory {

    private final Application application;

    public OcrViewModelFactory(Application application) {
        this.application = application;
    }

    @SuppressWarnings({"NullableProblems", "unchecked"})
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // isAssignableFrom also accepts supertypes of OcrViewModel, and each such request still
        // gets an OcrViewModel.
        if (modelClass.isAssignableFrom(OcrViewModel.class)) {
            return (T) new OcrViewModel(application);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
