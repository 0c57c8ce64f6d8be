/*
 * A nine-picture grid container that, once inflated from XML, adds its cells from a merge layout
 * and collects every CardView child into childImageView. Callers read or replace that list, and
 * they register an OnItemClickListener that receives a position and the list of image URLs.
 */
package com.quasavex.assistant.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bytedance.mpaas.share.R;

import java.util.ArrayList;
import java.util.List;

public final class NinePicView extends ConstraintLayout {

    public static final int DEFAULT_VALUE = 0;

    /**
     * The list instance is final, so callers may change its contents but cannot swap it.
     */
    public final List<String> imageUrls = new ArrayList();

    public List<CardView> childImageView = new ArrayList();

    public NinePicView.OnItemClickListener onItemClickListener;

    public final List<CardView> getChildImageView() {
        return this.childImageView;
    }

    public final void setChildImageView(List<CardView> childImageView) {
        this.childImageView = childImageView;
    }

    public final NinePicView.OnItemClickListener getOnItemClickListener() {
        return this.onItemClickListener;
    }

    public final void setOnItemClickListener(NinePicView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Inflating into this with a merge layout adds the cells straight as children of this
        // layout, with no wrapper.
        LayoutInflater.from(this.getContext()).inflate(R.layout.nine_picview_inflate_merge, this);
        // The child count is taken after the merge, so the loop also meets CardViews declared in
        // the XML tag itself.
        int childCount = this.getChildCount();
        int nextIndex = 0;
        // Children are scanned in index order, so the list order follows the order in which the
        // children were added; children that are not CardViews are skipped.
        if (childCount > 0) {
            do {
                int index = nextIndex++;
                View child = this.getChildAt(index);
                if (child instanceof CardView) {
                    childImageView.add((CardView) child);
                }
            } while (nextIndex < childCount);
        }
    }

    public NinePicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, List<String> items);
    }
}
