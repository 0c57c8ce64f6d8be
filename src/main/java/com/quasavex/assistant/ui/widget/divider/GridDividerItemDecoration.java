/*
 * Spaces and paints the gaps between items of a RecyclerView grid. getItemOffsets reserves a
 * bottom gap on every row but the last and splits the horizontal spacing so each column gives up
 * the same width. onDraw fills those gaps with dividerPaint, which starts transparent, so by
 * default only the spacing shows. Both paths depend on getSpanCount and isLastRow, whose answers
 * change with the layout manager type.
 */
package com.quasavex.assistant.ui.widget.divider;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {
    public int verticalSpacing;
    public int horizontalSpacing;
    public Paint dividerPaint;

    public GridDividerItemDecoration(int spacing) {
        this.verticalSpacing = spacing;
        this.horizontalSpacing = spacing;
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(Color.TRANSPARENT); // 指定分割线的颜色
        dividerPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Layout position, not adapter position, so the column is taken from where the item is
        // laid out now; position % spanCount assumes every item fills exactly one span.
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        int spanCount = getSpanCount(parent);

        // 判断是否是最后一行
        boolean isLastRow = isLastRow(parent, position, spanCount, parent.getAdapter().getItemCount());
        // 底部边距根据是否是最后一行添加
        int bottomOffset = isLastRow ? 0 : verticalSpacing;

        // 计算leftOffset \ rightOffset
        // 在 水平/垂直方向上 以RV的padding为基准， item的左边距为（i-1）*x/n (0,n-1)
        int rightOffset = (spanCount - 1) * horizontalSpacing / spanCount; // x(n-1)/n
        int leftOffset = (position % spanCount) * (horizontalSpacing - rightOffset); // （i-1）*(x-x(n-1)/n)
        outRect.set(leftOffset, 0, rightOffset - leftOffset, bottomOffset);
    }

    public final int getSpanCount(@NonNull RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        } else {
            // -1 marks a non-grid manager; isLastRow then returns false before it divides by this
            // value.
            return -1;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        final int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int spanCount = getSpanCount(parent);
            boolean isLastRow = isLastRow(parent, i, spanCount, childCount);
            final int left = child.getLeft();
            final int right = child.getRight();
            // The bottom strip starts below the child's bottom margin and is verticalSpacing tall,
            // or zero tall on the last row.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + (isLastRow ? 0 : verticalSpacing);
            // 绘制底部分割线
            if (dividerPaint != null) {
                c.drawRect(left, top, right, bottom, dividerPaint);
            }

            final int cTop = child.getTop();
            final int cBottom = child.getBottom() + (isLastRow ? 0 : verticalSpacing);
            final int cRight = child.getRight() + params.rightMargin;
            // The right strip is always a full horizontalSpacing wide, whatever offsets the column
            // got.
            final int rangeRight = cRight + horizontalSpacing;
            // 绘制右侧分割线
            if (dividerPaint != null) {
                c.drawRect(cRight, cTop, rangeRight, cBottom, dividerPaint);
            }
        }
    }

    public final boolean isLastRow(@NonNull RecyclerView parent, int itemPosition, int spanCount, int itemCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // Row count is the ceiling of itemCount / spanCount: 10 items in 3 spans give 3 full
            // rows plus 1, so 4 rows, and position 9 is last because 9 / 3 + 1 = 4. spanCount must
            // be positive.
            int remainingItems = itemCount % spanCount;
            int totalRows = itemCount / spanCount;

            if (remainingItems != 0) {
                totalRows += 1;
            }

            // 判断当前项所在的行是否为最后一行
            return totalRows == (itemPosition / spanCount) + 1;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                // With 10 items and 3 spans only position 9 counts as last; when itemCount is a
                // multiple of spanCount, the last spanCount positions do.
                int lastRowCount = itemCount % spanCount == 0 ? spanCount : itemCount % spanCount;
                return itemPosition >= itemCount - lastRowCount;
            } else {
                // In a horizontal staggered grid this is true for every spanCount-th position:
                // with 3 spans, positions 2, 5, 8 and so on.
                return (itemPosition + 1) % spanCount == 0;
            }
        }
        // Any other layout manager, or none, never reports a last row, so every item keeps its
        // bottom gap.
        return false;
    }
}
