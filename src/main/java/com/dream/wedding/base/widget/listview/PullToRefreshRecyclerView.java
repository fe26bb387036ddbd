/*
 * Adapts RecyclerView to the pull-to-refresh base as a vertical refreshable view.
 * createRefreshableView builds it, and on API 9 or higher that is an inner subclass that reports
 * over-scroll to OverscrollHelper with this outer view. The pull-start and pull-end checks use
 * canScrollVertically, so a pull is allowed only when the list cannot scroll further in that
 * direction.
 */
package com.dream.wedding.base.widget.listview;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.dream.wedding.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import com.handmark.pulltorefresh.library.OverscrollHelper;

public class PullToRefreshRecyclerView extends PullToRefreshBase<RecyclerView> {

	@Override
	public PullToRefreshBase.Orientation getPullToRefreshScrollDirection() {
		// Tells the base to place the header and footer loading views above and below.
		return PullToRefreshBase.Orientation.VERTICAL;
	}
	
	@Override
	public RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
		// Goes through the protected factory, so subclasses can supply a different RecyclerView.
		return createRecyclerView(context, attrs);
	}

	public PullToRefreshRecyclerView(Context context) {
		super(context);
	}
	
	public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshRecyclerView(Context context, PullToRefreshBase.Mode mode) {
		super(context, mode);
	}
	
	protected RecyclerView createRecyclerView(Context context, AttributeSet attrs) {
		RecyclerView recyclerView;
		// GINGERBREAD is API 9. From there the subclass forwards over-scroll to OverscrollHelper.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			recyclerView = new InternalRecyclerViewSDK9(context, attrs);
		} else {
			recyclerView = new RecyclerView(context, attrs);
		}

		// Gives the inner view a fixed id from the app's resources, whichever branch built it.
		recyclerView.setId(R.id.recyclerview);
		return recyclerView;
	}

	@Override
	public boolean isReadyForPullEnd() {
		// A value of 1 checks scrolling toward the end. Pull-up is possible only once the bottom
		// is reached.
		return !getRefreshableView().canScrollVertically(1);
	}

	@Override
	public boolean isReadyForPullStart() {
		// A value of -1 checks scrolling toward the start. Pull-down is possible only at the top.
		return !getRefreshableView().canScrollVertically(-1);
	}
	
	/**
	 * Non-static, so it can pass the enclosing PullToRefreshRecyclerView to OverscrollHelper.
	 */
	public class InternalRecyclerViewSDK9 extends RecyclerView {
		public InternalRecyclerViewSDK9(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,
									   int scrollY, int scrollRangeX, int scrollRangeY,
									   int maxOverScrollX, int maxOverScrollY,
									   boolean isTouchEvent) {

			// The base result is returned unchanged; OverscrollHelper is only informed.
			final boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX,
					scrollY, scrollRangeX, scrollRangeY, maxOverScrollX,
					maxOverScrollY, isTouchEvent);

			// The helper gets the outer view, the deltas, the positions and the range computed
			// below.
			OverscrollHelper.overScrollBy(PullToRefreshRecyclerView.this, deltaX, scrollX, deltaY, scrollY, getScrollRange(),
					isTouchEvent);

			return returnValue;
		}

		/**
		 * @return The maximum vertical scroll distance of the first child.
		 */
		private int getScrollRange() {
			int scrollRange = 0;
			if (getChildCount() > 0) {
				View child = getChildAt(0);
				// Measured only against the first child, with zero when there is none. For
				// example, a child 1200 tall in a view 800 tall with padding top 20 and bottom 30
				// gives 1200 - 750 = 450. A shorter child gives 0.
				scrollRange = Math.max(0, child.getHeight()
						- (getHeight() - getPaddingBottom() - getPaddingTop()));
			}
			return scrollRange;
		}
	}
}
