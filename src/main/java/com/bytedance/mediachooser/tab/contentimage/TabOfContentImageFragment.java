/*
 * Shows the content tab as a vertical list of text rows, one for each string in the "images" list
 * of the nested argument bundle. This page selects nothing itself. It therefore reports zero
 * selected media and hides both the bottom bar and the origin-image check. Its OK button only
 * finishes the chooser activity through its MediaChooserContext.
 */
package com.bytedance.mediachooser.tab.contentimage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.mediachooser.gallery.page.AbsMediaFragment;
import com.bytedance.mediachooser.gallery.page.MediaChooserContext;
import com.bytedance.mediachooser.tab.ITabFragment;
import com.bytedance.mediachooser.tab.MediaTabEnum;

import java.util.ArrayList;

/**
 * The "content" tab: the images of the text being edited ("images" of "content_image_tab_bundle"),
 * listed by uri.
 */
public class TabOfContentImageFragment extends AbsMediaFragment implements ITabFragment {
    public TabOfContentImageFragment(MediaChooserContext mediaChooserContext) {
        super(mediaChooserContext);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout list = new LinearLayout(inflater.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        // Missing fragment arguments, a missing nested bundle or a missing list all produce an
        // empty layout instead of a crash.
        Bundle args = getArguments() == null ? null : getArguments().getBundle("content_image_tab_bundle");
        ArrayList<String> images = args == null ? null : args.getStringArrayList("images");
        if (images != null) {
            for (String image : images) {
                // Each entry is shown as its raw string, and no picture is loaded for it.
                TextView item = new TextView(inflater.getContext());
                item.setText(image);
                list.addView(item);
            }
        }
        return list;
    }

    @Override
    public MediaTabEnum getFragmentType() {
        return MediaTabEnum.CONTENT_IMAGE;
    }

    @Override
    public int getSelectedMediaNum() {
        return 0;
    }

    @Override
    public boolean needShowBottomLayout() {
        return false;
    }

    @Override
    public boolean shouldShowOriginImageCheck() {
        return false;
    }

    @Override
    public void onClickOkButton() {
        getMediaChooserContext().finishActivity();
    }

    @Override
    public void onClickOriginCheckbox(boolean checked) {
    }
}
