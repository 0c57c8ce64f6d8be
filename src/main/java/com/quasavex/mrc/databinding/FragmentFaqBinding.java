/*
 * Holds the FAQ page's WebView, found once by id in the constructor. The 0 passed up means no
 * observed fields.
 */
package com.quasavex.mrc.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bytedance.picovr.toplayer.R;

/**
 * Views of the FAQ page layout.
 */
public abstract class FragmentFaqBinding extends ViewDataBinding {
    public final WebView webView;

    protected FragmentFaqBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        // Null if the root lacks that id.
        webView = root.findViewById(R.id.web_view);
    }
}
