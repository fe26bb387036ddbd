/*
 * Controls a horizontal strip of diary-book promotions inside a container. init wires the views
 * and the "more" button, and setData shows or hides the container and builds a new adapter. Clicks
 * pass from the inner adapter to whatever listener was given to setItemClickListener. The adapter
 * highlights one selected position, which moves on a click or through setSelected. init must come
 * before setData.
 */
package unnamed;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.DiaryBookADs;
import com.dream.wedding.ui.all.AllDiaryBookActivity;

import java.util.List;

public class DiaryBookHeader {

    private RecyclerView recyclerView;
    private BaseFragmentActivity activity;
    private OnItemClickListener listener;
    private LinearLayout container;
    private DiaryBookAdapter adapter;


    /**
     * The container starts hidden, so nothing shows until setData receives items; "more" opens the
     * full diary-book list with the current page.
     */
    public void init(BaseFragmentActivity activity, LinearLayout container, RecyclerView recyclerView, FrameLayout more) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.container = container;
        container.setVisibility(View.GONE);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AllDiaryBookActivity.start(activity,activity.getCurrentPage());
            }
        });
    }

    /**
     * Each non-empty call builds a new layout manager and adapter, so the selection goes back to
     * the first item.
     */
    public void setData(List<DiaryBookADs> beans) {
        if (ToolBox.isListEmpty(beans)) {
            container.setVisibility(View.GONE);
            return;
        }

        container.setVisibility(View.VISIBLE);
        recyclerView.setNestedScrollingEnabled(false);

        LinearLayoutManager manager = new LinearLayoutManager(activity, LinearLayout.HORIZONTAL, false);
        recyclerView.setLayoutManager(manager);
        adapter = new DiaryBookAdapter(beans);
        // The header's listener field is read at click time, so a listener set after setData still
        // receives clicks.
        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(DiaryBookADs data, int pos) {
                if (listener != null) {
                    listener.onClick(data, pos);
                }
            }
        });

        recyclerView.setAdapter(adapter);

    }


    public void setItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onClick(DiaryBookADs data, int pos);
    }

    /***  日记本推广区 **/
    class DiaryBookAdapter extends BaseQuickAdapter<DiaryBookADs, BaseViewHolder> {

        /**
         * Index of the highlighted item, starting at the first one.
         */
        private int selectedPosition = 0;
        private DiaryBookHeader.OnItemClickListener listener;

        public DiaryBookAdapter(@Nullable List<DiaryBookADs> data) {
            super(R.layout.bride_recycleview_item, data);
        }


        /**
         * Every bind attaches a fresh click listener and picks the background from the selection,
         * so the full refresh after a click redraws every item and moves the highlight.
         */
        @Override
        protected void convert(BaseViewHolder holder, DiaryBookADs data) {
            ImageView img = holder.getView(R.id.iv_icon);
            ViewGroup.LayoutParams layoutParams = img.getLayoutParams();
            LinearLayout contain = (LinearLayout) holder.getView(R.id.ll_icon);

            ImageLoader.getInstance().load(OssImageUrlBuilder.buildImageUrl(
                    data.coverImages.get(0).url, layoutParams.width,
                    layoutParams.height, data.coverImages.get(0).width, data.coverImages.get(0).height
            )).scaleType(ImageView.ScaleType.CENTER_CROP).into(img);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Clicks do nothing while no listener is set; otherwise the selection
                        // moves first, then the callback runs, then all items redraw.
                        selectedPosition = holder.getLayoutPosition();
                        listener.onClick(data, holder.getLayoutPosition());
                        notifyDataSetChanged();
                    }

                }
            });

            // Only the item whose layout position equals selectedPosition gets the highlighted
            // drawable; every other item gets the plain one.
            if (selectedPosition == holder.getLayoutPosition()) {
                contain.setBackground(DiaryBookHeader.this.activity.getResources().getDrawable(R.drawable.diary_small_pre));
            } else {
                contain.setBackground(DiaryBookHeader.this.activity.getResources().getDrawable(R.drawable.bg_e8e8e8));
            }

        }

        public void setItemClickListener(DiaryBookHeader.OnItemClickListener listener) {
            this.listener = listener;
        }

        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
            notifyDataSetChanged();
        }
    }

    /**
     * Has no effect before setData has created an adapter; after that, setSelected(2) highlights
     * the third item.
     */
    public void setSelected(int position) {
        if (adapter != null) {
            adapter.setSelectedPosition(position);
        }
    }
}
