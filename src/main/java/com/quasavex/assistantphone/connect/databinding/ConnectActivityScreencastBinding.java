/*
 * Holds the view references of the screencast screen under a ConstraintLayout root. There is no
 * inflate or bind, so whoever inflates the layout must look up the views and call the constructor.
 */
package com.quasavex.assistantphone.connect.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quasavex.assistant.ui.widget.CommonActionbar;
import com.quasavex.assistantphone.connect.widget.CodeInputLayout;

public final class ConnectActivityScreencastBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final CodeInputLayout codeInput;

    @NonNull
    public final AppCompatTextView hintText;

    @NonNull
    public final CommonActionbar actionbar;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView deviceList;

    @NonNull
    public final TextView statusText;

    /**
     * inputContainer and subtitleText are accepted but not stored, so no field reaches them. The
     * other seven arguments map onto the fields of the same name, with actionbar as the fourth
     * argument, after hintText.
     */
    public ConnectActivityScreencastBinding(@NonNull ConstraintLayout rootView,
            @NonNull CodeInputLayout codeInput,
            @NonNull AppCompatTextView hintText,
            @NonNull CommonActionbar actionbar,
            @NonNull LinearLayoutCompat inputContainer,
            @NonNull ProgressBar progressBar,
            @NonNull RecyclerView deviceList,
            @NonNull TextView statusText,
            @NonNull AppCompatTextView subtitleText) {
        this.rootView = rootView;
        this.codeInput = codeInput;
        this.hintText = hintText;
        this.actionbar = actionbar;
        this.progressBar = progressBar;
        this.deviceList = deviceList;
        this.statusText = statusText;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the ConstraintLayout passed first to the constructor.
        return rootView;
    }
}
