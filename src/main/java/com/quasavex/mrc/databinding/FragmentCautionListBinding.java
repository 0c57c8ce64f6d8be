/*
 * Holds the caution list layout's RecyclerView, found once by id when the binding is built. The 0
 * passed up means no observed fields.
 */
package com.quasavex.mrc.databinding;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bytedance.picovr.toplayer.R;

/**
 * Views of the fragment_caution_list layout.
 */
public abstract class FragmentCautionListBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;

    protected FragmentCautionListBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        // Null if the root has no view with this id.
        recyclerView = root.findViewById(R.id.recycler_view);
    }
}
