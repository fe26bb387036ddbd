/*
 * Shows a recommended-space grid with one header row at adapter position 0 followed by one cell
 * per RecommendSpace, so every data position is shifted by one against the backing list.
 * updateSpaces fills the list, and each refresh rebinds all rows, including the header. Under a
 * StaggeredGridLayoutManager the header is made full-span when it is attached to the window. The
 * header reads category labels from the held app config on BackgroundExecutor and builds the label
 * views inside a Runnable posted to BaseApplication's handler. Tapping a label or the "go all"
 * text opens the all-space list, and tapping a cell opens the space detail page.
 */
package com.dream.wedding.module.wedding.adapter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.AppConfigResponse;
import com.dream.wedding.bean.pojo.RecommendSpace;
import com.dream.wedding.bean.pojo.SpaceDictItem;
import com.dream.wedding.module.space.AllSpaceListActivity;
import com.dream.wedding.module.space.SpaceDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

import unnamed.BackgroundExecutor;
import unnamed.AppConfigHolder;
import unnamed.ImageLoader;
import unnamed.OssImageUrlBuilder;
import unnamed.ThrottledClickListener;
import unnamed.ToolBox;

public class AreaHomeAdapter extends RecyclerView.Adapter {
    /**
     * View types returned by getItemViewType: 0 only for position 0 and 1 for every other
     * position, and both data constants hold 1.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_CONTENT = 1;
    private static final int TYPE_DATA = 1;

    /**
     * Backing list whose index i is shown at adapter position i + 1, because position 0 is always
     * the header.
     */
    private ArrayList<RecommendSpace> recommendSpaces = new ArrayList<>();
    private BaseFragmentActivity activity;

    public AreaHomeAdapter(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Appends the given spaces; the current list is cleared first when fromFOrce is true.
     */
    public void updateSpaces(List<RecommendSpace> spaces, boolean fromFOrce) {
        if (fromFOrce) {
            recommendSpaces.clear();
        }
        // A null spaces list makes addAll throw NullPointerException; an empty list only triggers
        // the refresh.
        recommendSpaces.addAll(spaces);
        // Refreshes every row rather than the appended range, so the header is bound again as
        // well.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the two values from getItemViewType reach here, so the header layout and the item
        // layout are the only ones inflated.
        if (viewType == TYPE_HEADER) {
            return new HeaderViewHolder(ToolBox.getActivityLayoutInflater(activity).inflate(R.layout.view_area_header, parent, false));
        } else if (viewType == TYPE_DATA) {
            return new DataViewHolder(ToolBox.getActivityLayoutInflater(activity).inflate(R.layout.view_area_item, parent, false));
        }
        return null;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // Layout params belong to the layout manager once the view is attached, so the span can be
        // set here. Any non-data position counts as a header, and getItemViewType makes that only
        // position 0.
        int position = holder.getLayoutPosition();
        if (!isDataPosition(position)) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            // The instanceof check makes this a no-op under any other layout manager, such as a
            // linear one.
            if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
                p.setFullSpan(true);
            }
        }
    }

    public boolean isHeaderPosition(int position) {
        return getItemViewType(position) == TYPE_HEADER;
    }

    public boolean isDataPosition(int position) {
        return getItemViewType(position) == TYPE_DATA;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).loadLabels();
        } else if (holder instanceof DataViewHolder) {
            // Subtracting one skips the header; for example adapter position 3 binds
            // recommendSpaces.get(2).
            final RecommendSpace space = recommendSpaces.get(position - 1);
            DataViewHolder dataViewHolder = (DataViewHolder) holder;
            // A new listener is set on every bind, and the final space it captures makes a
            // recycled cell open the space it now shows.
            dataViewHolder.itemView.setOnClickListener(new ThrottledClickListener(activity, 1000L) {
                @Override
                public void onThrottledClick(View v) {
                    SpaceDetailActivity.start(AreaHomeAdapter.this.activity, 1, space.spaceId, space.articleId, "", AreaHomeAdapter.this.activity.getCurrentPage());
                }
            });
            dataViewHolder.bind(space);
        }
    }

    @Override
    public int getItemCount() {
        // One more than the list for the header, so an empty list still shows the header row
        // alone.
        return recommendSpaces.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_DATA;
    }

    /**
     * Holds only the cover image; imgUrl is loaded as given, without the size-specific URL that
     * the label icons use.
     */
    public static class DataViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;

        public DataViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.iv_recommand);
        }

        public void bind(RecommendSpace recommendSpace) {
            ImageLoader.getInstance().load(recommendSpace.imgUrl).into(image);
        }
    }

    /**
     * The constructor casts the item view's context to BaseFragmentActivity, so the header must be
     * inflated with such an activity as its context or the cast throws.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout labelContainer;
        private TextView goAllView;
        private BaseFragmentActivity activity;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            labelContainer = (LinearLayout) itemView.findViewById(R.id.ll_types_container);
            goAllView = (TextView) itemView.findViewById(R.id.tv_go_all);
            activity = (BaseFragmentActivity) itemView.getContext();
            // Set once in the constructor, not on each bind, because this target does not depend
            // on the bound data.
            goAllView.setOnClickListener(new ThrottledClickListener(activity, 1000L) {
                @Override
                public void onThrottledClick(View v) {
                    AllSpaceListActivity.start(HeaderViewHolder.this.activity, 1L, HeaderViewHolder.this.activity.getCurrentPage());
                }
            });
        }

        public void loadLabels() {
            // The config is read on BackgroundExecutor, and the container's views are changed only
            // inside the Runnable posted to BaseApplication's handler.
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // the config the splash fetched and keeps (nothing writes it to CacheUtils' config cache)
                    AppConfigResponse.AppConfigBean appConfig = AppConfigHolder.getConfig();
                    // A null config gives null labels, which the isListEmpty check below treats
                    // the same as an empty list.
                    final List<SpaceDictItem> labels = appConfig == null ? null : appConfig.caseSpaceDict;
                    BaseApplication.getInstance().handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Returning before removeAllViews leaves any labels from an earlier
                            // bind on screen when the config has none.
                            if (ToolBox.isListEmpty(labels)) {
                                return;
                            }
                            // the header is rebound on every data change, so drop the labels added before
                            labelContainer.removeAllViews();
                            int len = labels.size();
                            // Each label gets a fifth of the screen width, so five labels fill it;
                            // for example a 1080 px screen gives 216 px per label.
                            int labelWith = BaseApplication.getScreenWidth() / 5;
                            // One LayoutParams object is shared by all labels, so changing it
                            // later would resize every label at once.
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(labelWith, ViewGroup.LayoutParams.WRAP_CONTENT);
                            for (int i = 0; i < len; i++) {
                                // Kept final so each click listener opens the list for its own
                                // label's id.
                                final SpaceDictItem item = labels.get(i);
                                View view = createLabelView(item);
                                labelContainer.addView(view, lp);
                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The enter and exit calls bracket the click body for the
                                        // NBS instrumentation agent and must stay paired.
                                        NBSActionInstrumentation.onClickEventEnter(v, this);
                                        if (activity != null) {
                                            AllSpaceListActivity.start(activity, item.id, activity.getCurrentPage());
                                        }
                                        NBSActionInstrumentation.onClickEventExit();
                                    }
                                });
                            }
                        }
                    });
                }
            });
        }

        private View createLabelView(SpaceDictItem item) {
            // Inflated against labelContainer for its layout params but not attached, since the
            // caller adds it with the shared params.
            View view = ToolBox.getActivityLayoutInflater(activity).inflate(R.layout.view_area_label, labelContainer, false);
            ImageView labelIcon = (ImageView) view.findViewById(R.id.iv_label);
            TextView labelName = (TextView) view.findViewById(R.id.tv_label);
            labelName.setText(item.name);
            // The icon's XML size is passed to OssImageUrlBuilder, so the layout must give it
            // fixed dimensions; wrap_content and match_parent are negative constants.
            ViewGroup.LayoutParams lp = labelIcon.getLayoutParams();
            ImageLoader.getInstance().load(OssImageUrlBuilder.getImageUrl(item.logo, lp.width, lp.height)).into(labelIcon);
            return view;
        }
    }
}
