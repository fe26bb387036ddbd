/*
 * Spaces out RecyclerView items as an ItemDecoration. getItemOffsets asks edge helpers whether an
 * item lies on the bottom, top or end edge of a grid, staggered grid or linear list, and sets the
 * bottom, top and right offsets from that. Spacings are given in dp and converted to pixels once
 * by the constructors. Only offsets are applied; onDraw draws nothing beyond the base class.
 */
package com.dream.wedding.adapter.tool.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import unnamed.ToolBox;

public class RecyclerViewGridDivider extends RecyclerView.ItemDecoration {
	private int verticalSpacing;
	private int horizontalSpacing;
	/**
	 * Extra top offset for top-edge items; it stays 0 with the three-argument constructor, and
	 * then no top offset is set.
	 */
	private int topSpacing;

	public RecyclerViewGridDivider(Context context, int horizontalSpacing, int verticalSpacing) {
		this.verticalSpacing = ToolBox.dp2px(verticalSpacing);
		this.horizontalSpacing = ToolBox.dp2px(horizontalSpacing);
	}

	public RecyclerViewGridDivider(Context context, int spaceTopDp, int horizontalSpacing, int verticalSpacing) {
		this.topSpacing = ToolBox.dp2px(spaceTopDp);
		this.verticalSpacing = ToolBox.dp2px(verticalSpacing);
		this.horizontalSpacing = ToolBox.dp2px(horizontalSpacing);
	}

	/**
	 * Returns -1 for layout managers other than grid and staggered grid, such as a plain
	 * LinearLayoutManager; the linear branches of the edge helpers do not use it.
	 */
	private int getSpanCount(RecyclerView parent) {
		// 列数
		int spanCount = -1;
		RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
		if (layoutManager instanceof GridLayoutManager) {
			spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
		} else if (layoutManager instanceof StaggeredGridLayoutManager) {
			spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
		}
		return spanCount;
	}

	private boolean isStartEdge(RecyclerView parent, int pos, int spanCount) {
		RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
		if (layoutManager instanceof GridLayoutManager || layoutManager instanceof StaggeredGridLayoutManager) {
			int orientation = layoutManager instanceof GridLayoutManager ?
					((GridLayoutManager) layoutManager).getOrientation() : ((StaggeredGridLayoutManager) layoutManager).getOrientation();
			if (orientation == OrientationHelper.HORIZONTAL) {
				return pos < spanCount;
			} else {
				return pos % spanCount == 0;
			}
		}else if(layoutManager instanceof LinearLayoutManager){
			int orientation = ((LinearLayoutManager) layoutManager).getOrientation();
			if(orientation == OrientationHelper.VERTICAL){
				return true;
			}else {
				if(pos == 0){
					return true;
				}else {
					return false;
				}
			}
		}
		return false;
	}

	/**
	 * In a vertical grid the end edge is the last column, where pos + 1 is a multiple of
	 * spanCount. Example: with 3 spans, position 5 gives 6 % 3 == 0, so it gets no right offset.
	 * Layout managers that are not grids return false, so their items always get right spacing.
	 */
	private boolean isEndEdge(RecyclerView parent, int pos, int spanCount, int childCount) {
		RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
		if (layoutManager instanceof GridLayoutManager) {
			if (((GridLayoutManager) layoutManager).getOrientation() == OrientationHelper.HORIZONTAL) {
				// Removes the final group of items to find where the last column starts. Example:
				// 6 items in 3 spans gives 6 - (5 % 3 + 1) = 3, so positions 3 to 5 form the end
				// edge.
				childCount = childCount - ((childCount - 1) % spanCount + 1);
				return pos >= childCount;
			}
			return (pos + 1) % spanCount == 0;
		} else if (layoutManager instanceof StaggeredGridLayoutManager) {
			int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
			if (orientation == OrientationHelper.VERTICAL) {
				return (pos + 1) % spanCount == 0;
			} else {
				// The last column starts at the largest multiple of spanCount below the item
				// count. Example: 7 items in 3 spans gives 6, so only position 6 qualifies.
				childCount = childCount - ((childCount - 1) % spanCount + 1);
				return pos >= childCount;
			}
		}
		return false;
	}

	/**
	 * Grid types are tested before LinearLayoutManager because GridLayoutManager extends it. A
	 * vertical grid's top edge is its first row, positions below spanCount, and a horizontal
	 * grid's is the first item of each column. A horizontal linear list treats every item as top,
	 * and a vertical one only position 0.
	 */
	private boolean isTopEdge(RecyclerView parent, int pos, int spanCount) {
		RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
		if (layoutManager instanceof GridLayoutManager || layoutManager instanceof StaggeredGridLayoutManager) {
			int orientation = layoutManager instanceof GridLayoutManager ?
					((GridLayoutManager) layoutManager).getOrientation() : ((StaggeredGridLayoutManager) layoutManager).getOrientation();
			if (orientation == OrientationHelper.HORIZONTAL) {
				return pos % spanCount == 0;
			} else {
				return pos < spanCount;
			}
		}else if(layoutManager instanceof LinearLayoutManager){
			int orientation = ((LinearLayoutManager) layoutManager).getOrientation();
			if(orientation == OrientationHelper.HORIZONTAL){
				return true;
			}else {
				if(pos == 0){
					return true;
				}else {
					return false;
				}
			}
		}
		return false;
	}

	/**
	 * Mirrors isEndEdge with the axes swapped. Example: a vertical grid with 8 items and 3 spans
	 * gives 8 - (7 % 3 + 1) = 6, so positions 6 and 7 are the bottom row. Linear layouts return
	 * false, so every linear item gets bottom spacing.
	 */
	private boolean isBottomEdge(RecyclerView parent, int pos, int spanCount, int childCount) {
		RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
		if (layoutManager instanceof GridLayoutManager) {
			if (((GridLayoutManager) layoutManager).getOrientation() == OrientationHelper.HORIZONTAL) {
				return (pos + 1) % spanCount == 0;
			}
			childCount = childCount - ((childCount - 1) % spanCount + 1);
			return pos >= childCount;
		} else if (layoutManager instanceof StaggeredGridLayoutManager) {
			int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
			if (orientation == OrientationHelper.VERTICAL) {
				childCount = childCount - ((childCount - 1) % spanCount + 1);
				return pos >= childCount;
			} else {
				return (pos + 1) % spanCount == 0;
			}
		}
		return false;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		super.getItemOffsets(outRect, view, parent, state);
		int spanCount = getSpanCount(parent);
		// The last-row arithmetic needs the adapter's total item count, not the number of children
		// currently on screen.
		int childCount = parent.getAdapter().getItemCount();

		if (!isBottomEdge(parent, parent.getChildAdapterPosition(view), spanCount, childCount)) {
			// Leaving out the bottom edge keeps spacing only between rows, with no gap after the
			// last row.
			outRect.bottom = verticalSpacing;
		}

		if (isTopEdge(parent, parent.getChildAdapterPosition(view), spanCount)) {
			// With topSpacing at 0 the top offset stays as the base class set it.
			if (topSpacing > 0) {
				outRect.top = topSpacing;
			}
		}

		if (!isEndEdge(parent, parent.getChildAdapterPosition(view), spanCount, childCount)) {
			// No left offset is set anywhere, so the gap between columns comes only from this
			// right offset, and the end column gets none.
			outRect.right = horizontalSpacing;
		}
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		// Draws nothing of its own; the visible spacing is the empty space reserved by
		// getItemOffsets.
		super.onDraw(c, parent, state);
	}

}
