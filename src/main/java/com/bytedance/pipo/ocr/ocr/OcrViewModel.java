package com.bytedance.pipo.ocr.ocr;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

/**
 * The state of the card-scan screen, tied to the application.
 */
public class OcrViewModel extends AndroidViewModel {
    public OcrViewModel(Application application) {
        super(application);
    }
}
