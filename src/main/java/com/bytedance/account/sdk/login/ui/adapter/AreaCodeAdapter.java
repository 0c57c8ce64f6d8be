/*
 * Shows a list of area codes grouped under section headers, built on SectionListAdapter.
 * setAreaCodeData copies the entries and calls notifyDataSetChanged, which makes the base class
 * call buildSections. That method walks the list once, calls addSection for each run of entries
 * and hides the divider on the last row of each run. getItemView draws a row from the entity at a
 * raw index, and the header methods draw a section title. Row clicks are reported through
 * IOnItemClickListener with the raw index into the area code list.
 */
package com.bytedance.account.sdk.login.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.account.sdk.login.R;
import com.bytedance.account.sdk.login.entity.AreaCodeEntity;
import com.bytedance.account.sdk.login.entity.ColorPalette;
import com.bytedance.account.sdk.login.entity.CommonConfig;
import com.bytedance.account.sdk.login.entity.UiConfigEntity;

import java.util.ArrayList;
import java.util.List;

public class AreaCodeAdapter extends SectionListAdapter<String> {
    private final List<AreaCodeEntity> mAreaCodeData;
    private final LayoutInflater mInflater;
    private IOnItemClickListener mClickListener;
    /**
     * Palette taken from the UI config. It stays null when the config or its common config is
     * missing, and rows then keep the layout's own colors.
     */
    private ColorPalette mColorPalette;

    public AreaCodeAdapter(final Context ctx, UiConfigEntity uiConfigEntity) {
        super(ctx);
        mAreaCodeData = new ArrayList<>();
        if (uiConfigEntity != null) {
            CommonConfig commonConfig = uiConfigEntity.getCommonConfig();
            if (commonConfig != null) {
                ColorPalette colorPalette = commonConfig.getColorPalette();
                mColorPalette = colorPalette;
            }
        }
        mInflater = LayoutInflater.from(ctx);
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list do not
     * show here. Null or empty input leaves the list empty. notifyDataSetChanged rebuilds the
     * sections, which rewrites the divider flag on each entity.
     */
    public void setAreaCodeData(List<AreaCodeEntity> data) {
        mAreaCodeData.clear();
        if (data != null && data.size() > 0) {
            mAreaCodeData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setClickListener(IOnItemClickListener listener) {
        mClickListener = listener;
    }

    @Override
    public int getRawCount() {
        return mAreaCodeData.size();
    }

    @Override
    public View getItemView(final int position,
                            View convertView,
                            ViewGroup parent,
                            boolean isFirst,
                            boolean isLast) {
        // position is a raw index into mAreaCodeData, because the base getView has already removed
        // the header rows from it.
        ItemViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.account_x_item_area_code,
                parent,
                false);
            holder = new ItemViewHolder();
            holder.item = convertView;
            holder.tvName = convertView.findViewById(R.id.tv_area_name);
            holder.tvCode = convertView.findViewById(R.id.tv_area_code);
            holder.divider = convertView.findViewById(R.id.divider);
            // Colors are set only when a row is inflated. Recycled rows keep them, so they are not
            // applied again on reuse.
            if (mColorPalette != null) {
                holder.tvName.setTextColor(mColorPalette.getMainTextColor());
                holder.tvCode.setTextColor(mColorPalette.getSubTextColor());
                holder.divider.setBackgroundColor(mColorPalette.getBorderColor());
            }
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        final AreaCodeEntity item = mAreaCodeData.get(position);
        // A null entity returns null here, and the base getView then throws a
        // NullPointerException.
        if (item == null) {
            return null;
        }
        holder.tvName.setText(item.getCNName());
        holder.tvCode.setText(new StringBuilder("+").append(item.getCode()).toString());
        holder.divider.setVisibility(item.isShowDivider() ? View.VISIBLE : View.GONE);
        // A new listener is set on every bind, so the captured position matches the entity the
        // recycled row now shows.
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.itemClick(position);
                }
            }
        });
        return convertView;
    }

    @Override
    public void bindHeaderView(boolean forPinnedHeader,
                               int sectionIndex,
                               View headerView,
                               String title) {
        // The tag is set only by newHeaderView, so headerView must come from it. This holds for
        // both the list headers and the pinned header.
        final SectionViewHolder viewHolder = (SectionViewHolder) headerView.getTag();
        viewHolder.tvLetter.setText(title);
    }

    @Override
    public View newHeaderView(Context context, ViewGroup parent) {
        final View layout = mInflater.inflate(R.layout.account_x_item_area_code_section, parent, false);

        final SectionViewHolder holder = new SectionViewHolder();
        holder.tvLetter = layout.findViewById(R.id.tv_letter);
        layout.setTag(holder);
        return layout;
    }

    @Override
    public Object getRawItem(int rawIndex) {
        if (rawIndex >= 0 && rawIndex < mAreaCodeData.size()) {
            return mAreaCodeData.get(rawIndex);
        }
        return null;
    }

    /**
     * Type 1 entries are counted into a first section titled by the initial string. The first type
     * 2 entry closes that section and sets current to "A", so an entry starting with "A" continues
     * a fresh count instead of closing an empty section. After that, each change in the first
     * pinyin character closes the previous run. Example: types 1,1,2(A..),2(B..),2(B..) give
     * sections (2, initial), (1, "A") and (2, "B"), with dividers hidden on rows 1, 2 and 4.
     */
    @Override
    public void buildSections() {
        if (mAreaCodeData.size() <= 0) {
            return;
        }
        final int totalSize = mAreaCodeData.size();
        String current = "常用";
        int count = 0;
        for (int i = 0; i < totalSize; i++) {
            //没数据下面干脆不考虑了
            final AreaCodeEntity entity = mAreaCodeData.get(i);
            // A null entity, or an empty pinyin below, stops the walk. Sections added so far stay.
            if (entity == null) {
                return;
            }
            entity.setShowDivider(true);
            if (entity.getType() != 1) {
                if (entity.getType() == 2 && current.equals("常用")) {
                    if (count > 0) {
                        addSection(count, current);
                        // The previous row ends a section, so its divider is hidden before the
                        // next header.
                        if (mAreaCodeData.get(i - 1) != null) {
                            mAreaCodeData.get(i - 1).setShowDivider(false);
                        }
                        count = 0;
                    }
                    current = "A";
                }
                if (TextUtils.isEmpty(entity.getPinYin())) {
                    return;
                }
                final String sub = String.valueOf(entity.getPinYin().charAt(0));
                if (!TextUtils.isEmpty(current) && !current.equals(sub)) {
                    if (count > 0) {
                        addSection(count, current);
                        if (mAreaCodeData.get(i - 1) != null) {
                            mAreaCodeData.get(i - 1).setShowDivider(false);
                        }
                        count = 0;
                    }
                    count = count + 1;
                    current = sub;
                    // When the last entry starts a new letter, it forms a one-entry section of its
                    // own.
                    if (i == totalSize - 1) {
                        entity.setShowDivider(false);
                        addSection(count, current);
                    }
                } else {
                    // The last entry joins the current run, which is then closed, and the walk
                    // ends.
                    if (i == totalSize - 1) { //防止后面没数据了
                        entity.setShowDivider(false);
                        count = count + 1;
                        if (count > 0) {
                            addSection(count, current);
                        }
                        return;
                    }
                    count = count + 1;
                }
            } else {
                // A type 1 entry only grows the count of whichever run is open.
                count = count + 1;
            }
        }
    }

    public static interface IOnItemClickListener {
        void itemClick (int position);
    }

    public static final class ItemViewHolder {
        public View item;
        public TextView tvName;
        public TextView tvCode;
        public View divider;

        private ItemViewHolder() {}
    }

    public static final class SectionViewHolder {
        public TextView tvLetter;

        private SectionViewHolder() {}
    }
}
