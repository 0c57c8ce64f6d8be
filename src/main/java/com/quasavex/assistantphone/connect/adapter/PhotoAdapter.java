/*
 * Binds each SelectableFileBean to a grid cell with its image, a video badge and a check box. The
 * public flags selectionMode and dimUnselected choose between browsing and selection display, and
 * a change takes effect when cells are bound again. Clicks on the photo and the check box go
 * through the adapter's child click listener.
 */
package com.quasavex.assistantphone.connect.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bytedance.picovr.design.view.image.Image;
import com.bytedance.picovr.toplayer.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quasavex.assistantphone.connect.bean.SelectableFileBean;
import com.quasavex.assistantphone.connect.widget.CheckableFrameLayout;

import app.ui.widget.ViewUtils;

import java.util.List;

/**
 * Picture list page display adapter
 */
public class PhotoAdapter extends BaseQuickAdapter<SelectableFileBean, BaseViewHolder> {
    /**
     * When true, the check box is shown with the item's selected state, and the photo is made not
     * clickable.
     */
    public boolean selectionMode = false;
    /**
     * This applies only in selection mode: unselected cells fade to 0.2 for the photo and 0.4 for
     * the check box and badge, instead of staying fully opaque.
     */
    public boolean dimUnselected = false;

    public PhotoAdapter(@Nullable List<SelectableFileBean> data) {
        super(R.layout.connect_item_photo, data);
    }

    @Override
    public void convert(BaseViewHolder helper, SelectableFileBean item) {
        Image image = helper.getView(R.id.iv_photo);
        ImageView video = helper.getView(R.id.iv_lp);
        CheckableFrameLayout checkbox = helper.getView(R.id.connect_check);
        helper.addOnClickListener(R.id.iv_photo);
        helper.addOnClickListener(R.id.connect_check);

        // The thumbnail is preferred; an empty thumbPath falls back to the full file path.
        String loadPath = TextUtils.isEmpty(item.getThumbPath())
                ? item.getFilePath() : item.getThumbPath();
        ViewUtils.loadImage(image.getContext(), loadPath, image);
        video.setVisibility(item.isVideo() ? View.VISIBLE : View.GONE);

        if (selectionMode) {
            image.setClickable(false);
            checkbox.setVisibility(View.VISIBLE);
            checkbox.setChecked(item.isSelected());
            // A selected cell shows the photo at 0.6, the check box at 1 and the badge at 0.8.
            if (item.isSelected()) {
                image.setAlpha(.6f);
                checkbox.setAlpha(1f);
                video.setAlpha(0.8f);
            } else {
                image.setAlpha(dimUnselected ? .2f : 1f);
                checkbox.setAlpha(dimUnselected ? .4f : 1f);
                video.setAlpha(dimUnselected ? .4f : 1f);
            }
        } else {
            // Every alpha and the check state are reset outside selection mode, since a recycled
            // cell may still carry values from a selection bind.
            image.setClickable(true);
            checkbox.setVisibility(View.GONE);
            checkbox.setChecked(false);
            image.setAlpha(1f);
            checkbox.setAlpha(1f);
            video.setAlpha(1f);
        }
    }
}
