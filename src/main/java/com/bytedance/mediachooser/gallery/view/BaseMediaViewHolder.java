/*
 * A base RecyclerView holder for media cells: the constructor hands the item view to the
 * subclass's initView. Binding and the two number-refresh hooks are left to subclasses. mediaData
 * holds a MediaInfo, but it changes only through setMediaData.
 */
package com.bytedance.mediachooser.gallery.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.mediachooser.album.AlbumHelper;

public abstract class BaseMediaViewHolder extends RecyclerView.ViewHolder {
    private AlbumHelper.MediaInfo mediaData;

    public abstract void initView(View view);

    public abstract void onBindData(AlbumHelper.MediaInfo mediaInfo);

    public abstract void refreshNumberNoAnimation();

    public abstract void refreshNumberWithAnimation();

    public BaseMediaViewHolder(View view) {
        super(view);
        // initView runs from the superclass constructor, before the subclass's own field
        // initializers, so an override must not rely on those fields.
        init(view);
    }

    private final void init(View view) {
        initView(view);
    }

    public final AlbumHelper.MediaInfo getMediaData() {
        return this.mediaData;
    }

    public final void setMediaData(AlbumHelper.MediaInfo mediaInfo) {
        this.mediaData = mediaInfo;
    }
}
