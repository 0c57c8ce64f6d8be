/*
 * Wraps another RecyclerView adapter so that fixed header views come before its items and fixed
 * footer views after them, all in one list. Positions from the inner adapter are shifted by the
 * header count in both directions: the data observer shifts its change events up, and binding
 * shifts positions down before delegating. View types keep the three groups apart: headers and
 * footers get negative types and are wrapped in HeaderViewHolder, while inner items keep their own
 * non-negative types. Lifecycle callbacks reach the inner adapter only for holders that are not
 * HeaderViewHolder.
 */
package ui.recycler.header;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.android.ttcjpaysdk.base.ui.widget.ExtendRecyclerView;

import java.util.ArrayList;
import java.util.List;

public final class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<ExtendRecyclerView.FixedViewInfo> headerViews;
    public List<ExtendRecyclerView.FixedViewInfo> footerViews;
    public RecyclerView.Adapter<RecyclerView.ViewHolder> innerAdapter;
    /**
     * Re-issues each change event from the inner adapter on this adapter, adding the header count
     * so the event points at the combined position. For example, with 3 headers an insert at inner
     * position 0 becomes an insert at position 3.
     */
    public RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        public void onChanged() {
            notifyDataSetChanged();
        }

        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart + HeaderFooterAdapter.this.getHeaderViewsCount(), itemCount);
        }

        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart + HeaderFooterAdapter.this.getHeaderViewsCount(), itemCount);
        }

        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart + HeaderFooterAdapter.this.getHeaderViewsCount(), itemCount);
        }

        // The move is forwarded as one item move, with both ends shifted by the header count.
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            int headerViewsCount = HeaderFooterAdapter.this.getHeaderViewsCount();
            HeaderFooterAdapter.this.notifyItemMoved(fromPosition + headerViewsCount, toPosition + headerViewsCount);
        }

        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            notifyItemRangeChanged(positionStart + HeaderFooterAdapter.this.getHeaderViewsCount(), itemCount, payload);
        }
    };

    public RecyclerView recyclerView;

    public HeaderFooterAdapter(List<ExtendRecyclerView.FixedViewInfo> headerViews, List<ExtendRecyclerView.FixedViewInfo> footerViews, RecyclerView.Adapter adapter) {
        this.headerViews = headerViews == null ? new ArrayList<ExtendRecyclerView.FixedViewInfo>() : headerViews;
        this.footerViews = footerViews == null ? new ArrayList<ExtendRecyclerView.FixedViewInfo>() : footerViews;
        // The inner adapter is registered here so its later changes reach dataObserver.
        if (this.innerAdapter != null) {
            this.innerAdapter.unregisterAdapterDataObserver(this.dataObserver);
        }
        this.innerAdapter = adapter;
        if (this.innerAdapter != null) {
            this.innerAdapter.registerAdapterDataObserver(this.dataObserver);
        }
        notifyDataSetChanged();
    }

    /**
     * A View can have only one parent, so it is first detached from any earlier wrapper; addView
     * would throw otherwise. generateLayoutParams converts the params to the LayoutManager's own
     * type, such as StaggeredGridLayoutManager.LayoutParams, which onBindViewHolder later marks as
     * full span. With no attached RecyclerView, plain MATCH_PARENT by WRAP_CONTENT params are
     * used. Each call builds a new FrameLayout, so the header view moves into the newest wrapper.
     */
    public final View wrapView(@NonNull View view) {
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (this.recyclerView != null && this.recyclerView.getLayoutManager() != null) {
            lp = this.recyclerView.getLayoutManager().generateLayoutParams(lp);
        }
        if (view != null && view.getParent() != null) {
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                try {
                    ((ViewGroup) parent).removeView(view);
                } catch (Exception ignored) {
                }
            }
        }

        FrameLayout framelayout = new FrameLayout(view.getContext());
        framelayout.addView(view);
        framelayout.setLayoutParams(lp);
        return framelayout;
    }

    public int getItemCount() {
        // The total is headers plus inner items plus footers, with 0 inner items when there is no
        // inner adapter.
        return this.getHeaderViewsCount() + this.footerViews.size() + (this.innerAdapter != null ? this.innerAdapter.getItemCount() : 0);
    }

    /**
     * A footer at index i has type i - 2000 and a header at index i has type i - 1000, so adding
     * the offset back gives the list index. For example, with 2 footers, type -1999 is below -1998
     * and maps to footer index 1. The ranges stay separate while there are fewer than 1000 headers
     * and footers. All other types are built by the inner adapter.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType < this.footerViews.size() - 2000) {
            ExtendRecyclerView.FixedViewInfo data = this.footerViews.get(viewType + 2000);
            return new HeaderFooterAdapter.HeaderViewHolder(this.wrapView(data.view));
        } else if (viewType < this.getHeaderViewsCount() - 1000) {
            ExtendRecyclerView.FixedViewInfo data = this.headerViews.get(viewType + 1000);
            return new HeaderFooterAdapter.HeaderViewHolder(this.wrapView(data.view));
        } else {
            return this.innerAdapter != null ? this.innerAdapter.onCreateViewHolder(parent, viewType) : null;
        }
    }

    public int getHeaderViewsCount() {
        return this.headerViews.size();
    }

    // Headers get negative view types from -1000, footers from -2000; inner adapter types must be >= 0.
    public int getItemViewType(int position) {
        int realCount = this.innerAdapter != null ? this.innerAdapter.getItemCount() : 0;
        int headerCounts = this.getHeaderViewsCount();
        if (position < headerCounts) {
            return position - 1000;
        } else if (headerCounts <= position && position < headerCounts + realCount) {
            int type = this.innerAdapter.getItemViewType(position - headerCounts);
            // A negative inner type would fall into the header or footer range and be sent to the
            // wrong branch of onCreateViewHolder.
            if (type < 0) {
                throw new IllegalArgumentException("Your adapter's itemViewType must >= 0");
            } else {
                return type;
            }
        } else {
            return position - 2000 - headerCounts - realCount;
        }
    }

    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // The RecyclerView is kept so that wrapView can use its LayoutManager to build layout
        // params.
        this.recyclerView = recyclerView;
        super.onAttachedToRecyclerView(recyclerView);
        if (this.innerAdapter != null) {
            this.innerAdapter.onAttachedToRecyclerView(recyclerView);
        }

    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (this.innerAdapter != null) {
            int header = this.getHeaderViewsCount();
            // Only inner positions are delegated, shifted down by the header count. Header and
            // footer holders need no binding because their content is fixed, but in a staggered
            // grid they are set to span every column.
            if (position >= header && position < this.innerAdapter.getItemCount() + header) {
                this.innerAdapter.onBindViewHolder(viewHolder, position - header);
            } else {
                ViewGroup.LayoutParams p = viewHolder.itemView.getLayoutParams();
                if (p instanceof StaggeredGridLayoutManager.LayoutParams) {
                    ((StaggeredGridLayoutManager.LayoutParams) p).setFullSpan(true);
                }

            }
        }
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, List<Object> payloads) {
        if (this.innerAdapter == null) {
            // With no inner adapter, the base class handles the payload bind.
            super.onBindViewHolder(viewHolder, position, payloads);
        } else {
            int header = this.getHeaderViewsCount();
            if (position >= header && position < this.innerAdapter.getItemCount() + header) {
                this.innerAdapter.onBindViewHolder(viewHolder, position - header, payloads);
            } else {
                ViewGroup.LayoutParams p = viewHolder.itemView.getLayoutParams();
                if (p instanceof StaggeredGridLayoutManager.LayoutParams) {
                    ((StaggeredGridLayoutManager.LayoutParams) p).setFullSpan(true);
                }

            }
        }
    }

    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Clearing the reference makes wrapView fall back to plain layout params once detached.
        this.recyclerView = null;
        super.onDetachedFromRecyclerView(recyclerView);
        if (this.innerAdapter != null) {
            this.innerAdapter.onDetachedFromRecyclerView(recyclerView);
        }

    }

    public boolean onFailedToRecycleView(RecyclerView.ViewHolder viewHolder) {
        // Holders the inner adapter created go back to it. With no inner adapter the result is
        // false. Header and footer holders use the base class default.
        if (!HeaderFooterAdapter.HeaderViewHolder.class.isInstance(viewHolder)) {
            return this.innerAdapter != null && this.innerAdapter.onFailedToRecycleView(viewHolder);
        } else {
            return super.onFailedToRecycleView(viewHolder);
        }
    }

    public void onViewAttachedToWindow(RecyclerView.ViewHolder viewHolder) {
        // Only non-header holders are forwarded, because the inner adapter never created the
        // header and footer holders.
        if (!HeaderFooterAdapter.HeaderViewHolder.class.isInstance(viewHolder)) {
            if (this.innerAdapter != null) {
                this.innerAdapter.onViewAttachedToWindow(viewHolder);
            }
        } else {
            super.onViewAttachedToWindow(viewHolder);
        }

    }

    public void onViewDetachedFromWindow(RecyclerView.ViewHolder viewHolder) {
        if (!HeaderFooterAdapter.HeaderViewHolder.class.isInstance(viewHolder)) {
            if (this.innerAdapter != null) {
                this.innerAdapter.onViewDetachedFromWindow(viewHolder);
            }
        } else {
            super.onViewDetachedFromWindow(viewHolder);
        }

    }

    /**
     * Header and footer holders skip the inner adapter so that it only recycles holders it
     * created.
     */
    public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        if (!HeaderFooterAdapter.HeaderViewHolder.class.isInstance(viewHolder)) {
            if (this.innerAdapter != null) {
                this.innerAdapter.onViewRecycled(viewHolder);
            }
        } else {
            super.onViewRecycled(viewHolder);
        }

    }

    /**
     * Marks a holder as a wrapped header or footer, so the lifecycle methods above can route it
     * away from the inner adapter.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }
}
