package com.quasavex.mrc.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bytedance.picovr.toplayer.R;
import com.quasavex.mrc.business.bean.Caution;

/**
 * Views of the adapter_caution layout. A bound card shows its caution and hands clicks, with the
 * caution as the view's tag, to the caution's listener.
 */
public abstract class AdapterCautionBinding extends ViewDataBinding {
    public final ImageView ivPoster;
    public final TextView tvTitle;
    public final TextView tvContent;

    protected AdapterCautionBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        ivPoster = root.findViewById(R.id.iv_poster);
        tvTitle = root.findViewById(R.id.tv_title);
        tvContent = root.findViewById(R.id.tv_content);
    }

    public void setCaution(Caution caution) {
        tvTitle.setText(caution.getTitle());
        tvContent.setText(caution.getContent());
        if (caution.getPoster() != 0) {
            ivPoster.setImageResource(caution.getPoster());
        } else {
            ivPoster.setImageDrawable(null);
        }
        View root = getRoot();
        root.setTag(caution);
        root.setOnClickListener(caution.getListener());
    }
}
