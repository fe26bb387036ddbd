/*
 * Stand-in for the banner com.library.banner.BrideBannerLayout: a horizontal list of cards that
 * snaps one card to the middle, moves to the next card every few seconds and loops. The cards are
 * built and bound by a BannerAdapter; the listener learns which card is in the middle. Written
 * from the app's calls; not served by any registry.
 */
package com.library.banner;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class BrideBannerLayout extends FrameLayout {

    /** Builds and binds the cards. */
    public interface BannerAdapter {
        RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        void onBindViewHolder(RecyclerView.ViewHolder holder, int position, Object o);

        void onItemClick(int position, Object bean);
    }

    /** Told the position of the card that comes to the middle. */
    public interface OnItemSelectListener {
        void onItemSelect(int position);
    }

    private static final long AUTO_PLAY_DELAY = 3000;

    private final RecyclerView recyclerView;
    private final LinearLayoutManager layoutManager;
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private final List<Object> beans = new ArrayList<>();
    private BannerAdapter bannerAdapter;
    private OnItemSelectListener itemSelectListener;
    private int currentPosition = 0;

    private final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            if (beans.size() > 1) {
                recyclerView.smoothScrollToPosition((currentPosition + 1) % beans.size());
            }
            postDelayed(this, AUTO_PLAY_DELAY);
        }
    };

    public BrideBannerLayout(Context context) {
        this(context, null);
    }

    public BrideBannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }
                View snapped = snapHelper.findSnapView(layoutManager);
                if (snapped == null) {
                    return;
                }
                int position = layoutManager.getPosition(snapped);
                if (position != currentPosition && position != RecyclerView.NO_POSITION) {
                    currentPosition = position;
                    if (itemSelectListener != null) {
                        itemSelectListener.onItemSelect(position);
                    }
                }
            }
        });
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setBannerData(List<?> data, BannerAdapter adapter) {
        beans.clear();
        beans.addAll(data);
        bannerAdapter = adapter;
        currentPosition = 0;
        recyclerView.setAdapter(new CardAdapter());
        restartAutoPlay();
    }

    public void setItemSelectPosition(OnItemSelectListener listener) {
        this.itemSelectListener = listener;
    }

    /** Brings the card at position to the middle. */
    public void setSelectPosition(int position) {
        if (position < 0 || position >= beans.size()) {
            return;
        }
        currentPosition = position;
        recyclerView.smoothScrollToPosition(position);
        restartAutoPlay();
    }

    private void restartAutoPlay() {
        removeCallbacks(autoPlay);
        if (isAttachedToWindow() && beans.size() > 1) {
            postDelayed(autoPlay, AUTO_PLAY_DELAY);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(autoPlay);
        super.onDetachedFromWindow();
    }

    private class CardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return bannerAdapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            bannerAdapter.onBindViewHolder(holder, position, beans.get(position));
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = holder.getAdapterPosition();
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        bannerAdapter.onItemClick(adapterPosition, beans.get(adapterPosition));
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return beans.size();
        }
    }
}
