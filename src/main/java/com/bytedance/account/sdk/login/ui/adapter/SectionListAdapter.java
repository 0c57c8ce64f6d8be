/*
 * Base adapter that interleaves section header rows with a subclass's flat list of raw items and
 * serves a PinnedHeaderListView. Each section covers count + 1 list positions: a header followed
 * by count raw items. The adapter maps between list positions and raw indices by walking the
 * sections in order. Sections are cached. ensureCacheValid clears them, lets the subclass's
 * buildSections call addSection again and sums the row total, while notifyDataSetChanged marks the
 * cache stale and rebuilds it. One shared header view serves as the pinned header and is rebound
 * from configurePinnedHeaders.
 */
package com.bytedance.account.sdk.login.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.bytedance.account.sdk.login.ui.widget.PinnedHeaderListView;

import java.util.ArrayList;

public abstract class SectionListAdapter<T> extends BaseAdapter implements
        PinnedHeaderListView.PinnedHeaderAdapter {
    /**
     * One section: count raw items under a header titled by obj.
     */
    public static class Section<T> {
        public int count = 0;
        public T obj = null;

        private Section() {}
    }

    public static final int SECTION_HEADER_TYPE = 0;
    public final Context mContext;
    /**
     * Section objects are kept across rebuilds. Only the first mSize entries are live, and the
     * rest are reset spares that addSection reuses.
     */
    private final ArrayList<Section<T>> mSections;
    private View mHeaderView;
    private int mSize;
    /**
     * False until the sections are rebuilt. Lookups that depend on positions call ensureCacheValid
     * first.
     */
    private boolean mCacheValid;
    /**
     * Header rows plus raw items, the value getCount reports.
     */
    private int mTotalCount;

    public SectionListAdapter(final Context context) {
        mSections = new ArrayList<>();
        mSize = 0;
        mCacheValid = false;
        mTotalCount = 0;
        mContext = context;
    }

    private void ensureCacheValid() {
        if (mCacheValid) {
            return;
        }
        clearSections();
        buildSections();
        // Each section adds one header row to the raw count. Example: counts 2 and 1 over 3 raw
        // items give 2 + 3 = 5 rows.
        mTotalCount = mSize + getRawCount();
        mCacheValid = true;
    }

    /**
     * Returns the list position of a section's header, found by summing count + 1 over the earlier
     * sections. A negative index gives 0, and an index past the last section gives getCount, one
     * past the end. Example: counts 2 and 1 put the header of section 1 at position 3.
     */
    private int getPositionForSection(int sectionIndex) {
        ensureCacheValid();
        if (sectionIndex < 0) {
            return 0;
        } else if (sectionIndex >= mSize) {
            return getCount();
        } else {
            int firstPosition = 0;
            for (int i = 0; i < mSize; i++) {
                if (i == sectionIndex) {
                    return firstPosition;
                }
                firstPosition += mSections.get(i).count + 1;
            }
            return firstPosition;
        }
    }

    /**
     * Returns the section whose header or items cover position, or -1 when position is negative or
     * past the end.
     */
    private int getSectionForPosition(int position) {
        ensureCacheValid();
        int firstPosition = 0;
        for (int i = 0; i < mSize; i++) {
            final int nextSectionPosition = firstPosition + mSections.get(i).count + 1;
            if (position >= firstPosition && position < nextSectionPosition) {
                return i;
            }
            firstPosition = nextSectionPosition;
        }
        return -1;
    }

    /**
     * Sections are laid out in the order they are added. A zero or negative count throws
     * IllegalArgumentException.
     */
    public void addSection(int count, T t) {
        if (count <= 0) {
            throw new IllegalArgumentException(
                "section count must be positive: " + count
            );
        }
        Section<T> section;
        // Reuse a reset Section left from an earlier build before allocating a new one.
        if (mSections.size() > mSize) {
            section = mSections.get(mSize);
        } else {
            section = new Section<T>();
            mSections.add(section);
        }
        section.count = count;
        section.obj = t;
        mSize = mSize + 1;
    }

    @Override
    public final boolean areAllItemsEnabled() {
        // Header rows are never enabled; see isEnabled.
        return false;
    }

    /**
     * Resets the entries without removing them, so addSection can reuse them.
     */
    public void clearSections() {
        for (Section<T> s : mSections) {
            s.count = 0;
            s.obj = null;
        }
        mSize = 0;
    }

    @Override
    public void configurePinnedHeaders(PinnedHeaderListView listView) {
        ensureCacheValid();
        int section, position;
        // With no rows there is nothing to pin, so setHeaderInvisible is called for header 0.
        if (getCount() == 0) {
            listView.setHeaderInvisible(0, false);
            return;
        }
        int pos = listView.getFirstVisiblePosition();
        // The first visible position minus the list's own header views gives the adapter position.
        position = pos - listView.getHeaderViewsCount();
        section = getSectionForPosition(position);
        if (section == -1) {
            listView.setHeaderInvisible(0, false);
            return;
        }
        // The one shared pinned view is rebound to the title of the section at the top.
        bindHeaderView(true, section, mHeaderView, mSections.get(section).obj);
        listView.setHeaderPinnedAtTop(0, 0, false);
        // Fading is requested when the top row is the last row of its section. Example: with
        // counts 2 and 1, top position 2 equals header position 3 minus 1, so the header fades.
        listView.setFadingHeader(0, pos, position == getPositionForSection(section + 1) - 1);
    }

    @Override
    public final int getCount() {
        ensureCacheValid();
        return mTotalCount;
    }

    /**
     * Creates a header view only when none is recycled, then binds the section's title with
     * forPinnedHeader set to false.
     */
    public View getHeaderView(int section, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = newHeaderView(mContext, parent);
        }
        bindHeaderView(false, section, convertView, mSections.get(section).obj);
        return convertView;
    }

    @Override
    public final Object getItem(int position) {
        // Header positions and positions past the end return null. Item positions subtract the i +
        // 1 headers up to their own to reach the raw index.
        ensureCacheValid();
        int firstPosition = 0;
        for (int i = 0; i < mSize; i++) {
            int nextSectionPosition = firstPosition + mSections.get(i).count + 1;
            if (position >= firstPosition && position < nextSectionPosition) {
                if (position == firstPosition) {
                    return null;
                } else {
                    // Subtract 1 for section header
                    return getRawItem(position - i - 1);
                }
            }
            firstPosition = nextSectionPosition;
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Header rows use SECTION_HEADER_TYPE 0, so raw view types are shifted up by one to stay
     * distinct. ITEM_VIEW_TYPE_IGNORE passes through unchanged. Without sections, every position
     * is a raw item.
     */
    @Override
    public final int getItemViewType(int position) {
        ensureCacheValid();
        int sectionCount = mSize;
        if (sectionCount <= 0) {
            final int viewType = getRawItemViewType(position);
            if (viewType != AdapterView.ITEM_VIEW_TYPE_IGNORE) {
                return viewType + 1;
            } else {
                return viewType;
            }
        }

        int firstPosition = 0;
        for (int i = 0; i < sectionCount; i++) {
            int nextSectionPosition = firstPosition + mSections.get(i).count + 1;
            if (position >= firstPosition && position < nextSectionPosition) {
                if (position == firstPosition) {
                    return SECTION_HEADER_TYPE;
                } else {
                    int viewType = getRawItemViewType(position - i - 1);
                    if (viewType != AdapterView.ITEM_VIEW_TYPE_IGNORE) {
                        return viewType + 1;
                    } else {
                        return viewType;
                    }
                }
            }
            firstPosition = nextSectionPosition;
        }
        return AdapterView.ITEM_VIEW_TYPE_IGNORE;
    }

    /**
     * Number of distinct raw view types. getRawItemViewType must stay below this, or item types
     * exceed getViewTypeCount.
     */
    public int getItemViewTypeCount() {
        return 1;
    }

    @Override
    public int getPinnedHeaderCount() {
        return 1;
    }

    @Override
    public View getPinnedHeaderView(int section, View convertView, ViewGroup parent) {
        // Ignores section and convertView and returns the one lazily created view, which
        // configurePinnedHeaders rebinds. The view is made non-focusable and disabled.
        if (mHeaderView == null) {
            mHeaderView = newHeaderView(mContext, parent);
            mHeaderView.setFocusable(false);
            mHeaderView.setEnabled(false);
        }
        return mHeaderView;
    }

    public abstract int getRawCount();

    public abstract Object getRawItem(int rawIndex);

    public int getRawItemViewType(int rawIndex) {
        return 0;
    }

    public boolean isRawEnabled(final int rawIndex) {
        return true;
    }

    /**
     * Maps a list position to a raw index, or to INVALID_POSITION for header rows and out-of-range
     * positions. Example: with counts 2 and 1, position 4 lies in section 1, so the raw index is 4
     * - 1 - 1 = 2.
     */
    public int getRawPosition(int position) {
        ensureCacheValid();
        final int count = getCount();
        if (position >= 0 && position < count) {
            int firstPosition = 0;
            for (int i = 0; i < mSize; i++) {
                int nextSectionPosition = firstPosition + mSections.get(i).count + 1;
                if (position >= firstPosition && position < nextSectionPosition) {
                    if (position == firstPosition) {
                        return AdapterView.INVALID_POSITION;
                    } else {
                        // Subtract 1 for section header
                        return position - i - 1;
                    }
                }
                firstPosition = nextSectionPosition;
            }
        }
        return AdapterView.INVALID_POSITION;
    }

    @Override
    public int getScrollPositionForHeader(int viewIndex) {
        return AdapterView.INVALID_POSITION;
    }

    public abstract View getItemView(int position,
                                     View convertView,
                                     ViewGroup parent,
                                     boolean isFirst,
                                     boolean isLast);

    public int getSectionCount(int sectionIndex) {
        return mSections.get(sectionIndex).count;
    }

    public T getSectionStringForPosition(int position) {
        // Returns the title of the section that covers position, or null past the end. It reads
        // the current sections without calling ensureCacheValid.
        int firstPosition = 0;
        for (int i = 0; i < mSize; i++) {
            int nextSectionPosition = firstPosition + mSections.get(i).count + 1;
            if (position >= firstPosition && position < nextSectionPosition) {
                return mSections.get(i).obj;
            }
            firstPosition = nextSectionPosition;
        }
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ensureCacheValid();
        // Without sections the list holds only raw items, so position is already the raw index.
        if (mSize <= 0) {
            return getItemView(
                position,
                convertView,
                parent,
                position == 0,
                position == mTotalCount - 1
            );
        }
        int firstPosition = 0;
        for (int i = 0; i < mSize; i++) {
            int nextSectionPosition = firstPosition + mSections.get(i).count + 1;
            if (position >= firstPosition && position < nextSectionPosition) {
                int itemPosition = position - i - 1;
                View convertViewToUse = null;
                if (position == firstPosition) {
                    convertViewToUse = getHeaderView(i, convertView, parent);
                } else {
                    // isFirst and isLast are relative to the section: the row right after the
                    // header and the section's final row.
                    convertViewToUse = getItemView(
                        itemPosition,
                        convertView,
                        parent,
                        position == firstPosition + 1,
                        position == nextSectionPosition - 1
                    );
                }
                // A subclass that returns null fails here, with the section and positions in the
                // message.
                if (convertViewToUse == null) {
                    throw new NullPointerException(
                        new StringBuilder()
                            .append("View should not be null, section: ")
                            .append(i)
                            .append(" position: ")
                            .append(position)
                            .append(" itemPos: ")
                            .append(itemPosition).toString()
                    );
                } else {
                    return convertViewToUse;
                }
            }
            firstPosition = nextSectionPosition;
        }
        // Reached only when position lies beyond the last section.
        throw new ArrayIndexOutOfBoundsException(position);
    }

    @Override
    public final int getViewTypeCount() {
        // One extra type for section headers.
        return getItemViewTypeCount() + 1;
    }

    /**
     * Inverse of getRawPosition: adds one header for each section up to and including the one that
     * holds rawIndex. Example: with counts 2 and 1, raw index 2 falls in section 1 and maps to 2 +
     * 1 + 1 = 4. A raw index that no section covers gives INVALID_POSITION.
     */
    public int getVirtualPosition(final int rawIndex) {
        ensureCacheValid();
        if (mSize <= 0) {
            return rawIndex;
        }
        int count = 0;
        for (int i = 0; i < mSize; i++) {
            int nextCount = count + mSections.get(i).count;
            if (rawIndex >= count && rawIndex < nextCount) {
                return rawIndex + i + 1;
            }
            count = nextCount;
        }
        return AdapterView.INVALID_POSITION;
    }

    @Override
    public final boolean isEnabled(int position) {
        // Headers map to INVALID_POSITION, which is negative, so they are disabled. Raw rows defer
        // to isRawEnabled.
        final int rawIndex = getRawPosition(position);
        return rawIndex < 0 ? false : isRawEnabled(rawIndex);
    }

    /**
     * Subclasses override this to call addSection. The default leaves the list without sections.
     */
    public void buildSections() {

    }

    public abstract View newHeaderView(Context context, ViewGroup parent);

    public abstract void bindHeaderView(final boolean forPinnedHeader,
                                        final int sectionIndex,
                                        final View headerView,
                                        final T sectionObj);

    @Override
    public void notifyDataSetChanged() {
        // Rebuilds the sections before notifying, so observers see the new count and layout.
        mCacheValid = false;
        ensureCacheValid();
        super.notifyDataSetChanged();
    }
}
