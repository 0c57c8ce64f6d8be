/*
 * Adapter for the album list, where each row shows a bucket's name, its item count, a selected
 * marker and a cover thumbnail. onCreateViewHolder inflates a row and caches its views in an
 * AlbumViewHolder. onBindViewHolder then fills those views from the BucketInfo at that position.
 * The highlighted row is held as an index, which setSelectedAlbumIndex updates before rebinding
 * the list.
 */
package com.bytedance.mediachooser.album;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.mediachooser.R;
import com.bytedance.mediachooser.baseui.MediaChooserImageView;
import com.bytedance.mediachooser.baseui.adapter.BaseListAdapter;
import com.bytedance.mediachooser.baseui.adapter.ViewHolder;

public class AlbumListAdapter extends BaseListAdapter<AlbumHelper.BucketInfo> {

    /**
     * Cover size in pixels, converted from 57 dp for the device. It stays 0 when the adapter is
     * built with a null context.
     */
    private int mImageWidth;
    /**
     * -1 matches no position, so no row shows the marker until an album is selected.
     */
    private int mSelectedAlbumIndex = -1;

    public AlbumListAdapter(@Nullable Context context) {
        if (context != null) {
            mImageWidth = (int) UIUtils.dip2Px(context.getApplicationContext(), 57);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(int position, ViewHolder viewHolder) {
        AlbumViewHolder holder = (AlbumViewHolder) viewHolder;
        AlbumHelper.BucketInfo entity = getItem(position);
        holder.mItemView.getResources();
        holder.mTitle.setText(entity.getName());
        // The count is turned into a String first, because setText given a bare int would treat it
        // as a string resource id.
        holder.mSubTitle.setText(entity.getCount() + "");

        // Both branches set the visibility, so a recycled row never keeps the marker from its
        // previous position.
        if (position == mSelectedAlbumIndex) {
            holder.mSelectedFlag.setVisibility(View.VISIBLE);
        } else {
            holder.mSelectedFlag.setVisibility(View.GONE);
        }

        holder.mImage.setTag(entity.coverUri);
        // A null URI, or one whose text is empty, clears the image instead of loading it, so a
        // reused view does not keep another album's cover. Loads are square at mImageWidth and use
        // a placeholder drawable.
        if (entity.coverUri != null && !TextUtils.isEmpty(entity.coverUri.toString())) {
            holder.mImage.loadImage(entity.coverUri, mImageWidth, mImageWidth, Integer.valueOf(R.drawable.default_image_publisher));
        } else {
            holder.mImage.clearImage();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(int viewType, ViewGroup viewGroup) {
        // With a null parent, the row's root layout parameters from XML are not applied.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.new_item_album_listview, null);
        final AlbumViewHolder holder = new AlbumViewHolder(itemView);
        holder.mImage = (MediaChooserImageView) itemView.findViewById(R.id.album_preview);
        holder.mTitle = (TextView) itemView.findViewById(R.id.album_name);
        holder.mSubTitle = (TextView) itemView.findViewById(R.id.image_num);
        holder.mSelectedFlag = (ImageView) itemView.findViewById(R.id.selected_flag);
        return holder;
    }

    /**
     * Rebinds every row so the marker leaves the old position and appears at the new one.
     */
    public void setSelectedAlbumIndex(int selectedAlbumIndex) {
        mSelectedAlbumIndex = selectedAlbumIndex;
        notifyDataSetChanged();
    }

    public class AlbumViewHolder extends ViewHolder {
        public MediaChooserImageView mImage;
        public TextView mTitle;
        public TextView mSubTitle;
        public ImageView mSelectedFlag;

        private AlbumViewHolder(View itemView) {
            super(itemView);
        }
    }
}
