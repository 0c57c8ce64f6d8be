/*
 * Draws the adapter's pinned section headers over a list. The list registers itself as its own
 * scroll listener and forwards each event to any outside listener. On each scroll it resizes its
 * header slots to the adapter's count, fetches or reuses each header view, and asks the adapter to
 * place them through setHeaderPinnedAtTop, setFadingHeader or setHeaderInvisible. dispatchDraw
 * then paints each visible header over the rows at its stored y. Header work runs only when the
 * adapter implements PinnedHeaderAdapter.
 */
package com.bytedance.account.sdk.login.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list whose adapter's section headers stay pinned at the top while their section scrolls.
 * The adapter decides, on each scroll, whether a header is pinned, fading out or hidden.
 */
public class PinnedHeaderListView extends ListView implements AbsListView.OnScrollListener {

    /** The adapter side: how many headers there are, their views, and where they go now. */
    public interface PinnedHeaderAdapter {
        int getPinnedHeaderCount();

        View getPinnedHeaderView(int viewIndex, View convertView, ViewGroup parent);

        void configurePinnedHeaders(PinnedHeaderListView listView);

        int getScrollPositionForHeader(int viewIndex);
    }

    /**
     * One slot per header index: the view the adapter gave, whether to draw it, and its top offset
     * in the list.
     */
    private static final class Header {
        View view;
        boolean visible;
        int y;
    }

    private PinnedHeaderAdapter mAdapter;
    /**
     * Empty until the first scroll with a header adapter, so dispatchDraw draws no header before
     * then.
     */
    private Header[] mHeaders = new Header[0];
    private OnScrollListener mOnScrollListener;

    public PinnedHeaderListView(Context context) {
        this(context, null);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The list must hear its own scrolls, so this goes straight to super; the overridden
        // setOnScrollListener only stores an outside listener.
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Any other adapter clears the header adapter, which turns header work off in onScroll.
        mAdapter = adapter instanceof PinnedHeaderAdapter ? (PinnedHeaderAdapter) adapter : null;
        super.setAdapter(adapter);
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mAdapter != null) {
            int count = mAdapter.getPinnedHeaderCount();
            // Slots are rebuilt only when the count changes, dropping the old views; otherwise
            // each slot keeps its view to pass back as convertView.
            if (count != mHeaders.length) {
                mHeaders = new Header[count];
                for (int i = 0; i < count; i++) {
                    mHeaders[i] = new Header();
                }
            }
            for (int i = 0; i < count; i++) {
                mHeaders[i].view = mAdapter.getPinnedHeaderView(i, mHeaders[i].view, this);
            }
            // Views are refreshed before the adapter configures them, so its calls back into this
            // list act on current views.
            mAdapter.configurePinnedHeaders(this);
            invalidate();
        }
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    public void setHeaderPinnedAtTop(int viewIndex, int y, boolean animate) {
        Header header = header(viewIndex);
        if (header != null) {
            header.visible = true;
            header.y = y;
        }
    }

    /** The header sits above the next section's first row, pushed up as that row arrives. */
    public void setFadingHeader(int viewIndex, int position, boolean fade) {
        Header header = header(viewIndex);
        if (header == null || header.view == null) {
            return;
        }
        header.visible = true;
        // Starts pinned at the top and moves only with fade set and the row on screen. Example: a
        // row bottom of 30 under a header 50 high gives y = -20, so the header's bottom lines up
        // with the row's bottom.
        header.y = 0;
        if (fade) {
            // The position is an adapter position; subtracting the first visible one gives the
            // child index, and rows off screen give null.
            View child = getChildAt(position - getFirstVisiblePosition());
            if (child != null && child.getBottom() < header.view.getHeight()) {
                header.y = child.getBottom() - header.view.getHeight();
            }
        }
    }

    public void setHeaderInvisible(int viewIndex, boolean animate) {
        Header header = header(viewIndex);
        if (header != null) {
            header.visible = false;
        }
    }

    private Header header(int viewIndex) {
        // An index outside the slots gives null, which each setter treats as a no-op.
        return viewIndex >= 0 && viewIndex < mHeaders.length ? mHeaders[viewIndex] : null;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Header header : mHeaders) {
            if (header.visible && header.view != null) {
                // A width of 0 means the header was never laid out, so it is measured to the
                // list's inner width with free height and laid out at the origin.
                if (header.view.getWidth() == 0) {
                    int width = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
                    int height = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                    header.view.measure(width, height);
                    header.view.layout(0, 0, header.view.getMeasuredWidth(), header.view.getMeasuredHeight());
                }
                canvas.save();
                // The left padding lines the header up with the rows; y, negative while fading,
                // moves it up.
                canvas.translate(getPaddingLeft(), header.y);
                header.view.draw(canvas);
                canvas.restore();
            }
        }
    }
}
