/*
 * Picker dialog with two four-column grids, one of types and one of rites, each holding a single
 * selection. setData seeds the selection lists and the grid items. Each adapter's convert marks
 * rows from the shared position and list fields, and a tap swaps the selection and rebinds the old
 * row. Confirm hands both lists to the OnConfirmListener, while cancel clears them, deselects the
 * visible rows and notifies the OnCancelListener.
 */
package unnamed;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.adapter.tool.divider.RecyclerViewGridDivider;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.ItemBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

/**
 * 类型仪式picker
 */

public class TypeRitePicker extends BasePickerDialog<View> {
    private Activity activity;
    private View rootView;

    private TextView typeLabel;
    private RecyclerView typeGrid;
    private TypeAdapter typeAdapter;
    private TextView riteLabel;
    private RecyclerView riteGrid;
    private RiteAdapter riteAdapter;

    /**
     * Width of one grid cell in pixels, shared by both adapters.
     */
    private int itemWidth;

    /**
     * Current selections, read by convert and passed on at confirm; a tap leaves at most one item
     * in each.
     */
    private List<ItemBean> selectedTypes = new ArrayList<>();
    private List<ItemBean> selectedRites = new ArrayList<>();

    /**
     * Adapter position of the selected row in each grid, -1 when none.
     */
    private int selectedTypePos = -1;
    private int selectedRitePos = -1;


    private OnConfirmListener confirmListener;
    public OnCancelListener cancelListener;

    public TypeRitePicker(Activity activity) {
        super(activity);
        this.activity = activity;
        // Four cells across the screen width minus 60dp: on a 1080px screen where 60dp is 180px,
        // each cell is 225px wide, and convert makes it 90px tall.
        itemWidth = (ToolBox.getAppScreenWidth() - ToolBox.dp2px(60)) / 4;
        initViews();
    }

    public void setData(List<ItemBean> type, List<ItemBean> rite,
                        List<ItemBean> selectedType, List<ItemBean> selectedRite) {
        // The given lists are copied, so later taps leave the caller's lists unchanged; both must
        // be non-null for addAll.
        selectedTypes.clear();
        selectedTypes.addAll(selectedType);
        selectedRites.clear();
        selectedRites.addAll(selectedRite);

        // A list that ToolBox.isListEmpty reports as empty hides that grid and its label.
        if(ToolBox.isListEmpty(type)) {
            typeGrid.setVisibility(View.GONE);
            typeLabel.setVisibility(View.GONE);
        }else{
            typeAdapter.setNewData(type);
        }

        if(ToolBox.isListEmpty(rite)) {
            riteGrid.setVisibility(View.GONE);
            riteLabel.setVisibility(View.GONE);
        }else {
            riteAdapter.setNewData(rite);
        }

    }

    private void initViews() {
        // Inflated without a parent; makeContentView later hands this view to BasePickerDialog.
        rootView = LayoutInflater.from(activity).inflate(R.layout.place_type_rite_picker_layout, null);
        typeLabel = (TextView)rootView.findViewById(R.id.tv_type);
        typeGrid = (RecyclerView) rootView.findViewById(R.id.grid_type_view);
        typeGrid.setLayoutManager(new GridLayoutManager(activity, 4));
        typeGrid.addItemDecoration(new RecyclerViewGridDivider(activity,
                10, 10));
        typeAdapter = new TypeAdapter(R.layout.type_btn_item);
        typeGrid.setAdapter(typeAdapter);

        riteLabel = (TextView)rootView.findViewById(R.id.tv_rite);
        riteGrid = (RecyclerView) rootView.findViewById(R.id.grid_rite_view);
        riteGrid.setLayoutManager(new GridLayoutManager(activity, 4));
        riteGrid.addItemDecoration(new RecyclerViewGridDivider(activity,
                10, 10));
        riteAdapter = new RiteAdapter(R.layout.type_btn_item);
        riteGrid.setAdapter(riteAdapter);

    }


    @NonNull
    @Override
    protected View makeContentView() {
        // Returns the view built in the constructor rather than inflating a new one.
        return rootView;
    }

    @Override
    protected void onConfirm() {
        super.onConfirm();
        // The listener gets the picker's own lists, so a later setData or cancel empties what it
        // holds unless it copies them.
        if (confirmListener != null){
            confirmListener.onConfirm(selectedTypes, selectedRites);
        }
    }

    @Override
    protected void onCancel() {
        // Clears the stored selection; only rows currently attached to a grid are deselected here,
        // and rows bound later read the cleared state.
        selectedTypes.clear();
        selectedRites.clear();
        for (int i = 0; i < typeGrid.getChildCount(); i++) {
            selectedTypePos = -1;
            typeGrid.getChildAt(i).setSelected(false);
        }
        for (int i = 0; i < riteGrid.getChildCount(); i++) {
            selectedRitePos = -1;
            riteGrid.getChildAt(i).setSelected(false);
        }
        if (cancelListener != null) {
            cancelListener.onCancel2();
        }
    }


    /**
     * Receives the selected types and rites when the picker is confirmed.
     */
    public interface OnConfirmListener {
        void onConfirm(List<ItemBean> type, List<ItemBean> rite);
    }

    public void setOnConfirmListener(TypeRitePicker.OnConfirmListener onConfirmListener) {
        confirmListener = onConfirmListener;
    }

    /**
     * Called after cancel has cleared both selections.
     */
    public interface OnCancelListener {
        void onCancel2();
    }

    public void setOnCancelListener(OnCancelListener onCancelListener) {
        cancelListener = onCancelListener;
    }

    class RiteAdapter extends BaseQuickAdapter<ItemBean, WeddingBaseViewHolder> {
        RiteAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(final WeddingBaseViewHolder holder, final ItemBean item) {
            BaseFragmentActivity context = (BaseFragmentActivity) holder.itemView.getContext();
            TextView riteView = holder.getView(R.id.tv_type_btn);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) riteView.getLayoutParams();
            lp.width = itemWidth;
            // Height is 40% of the width, for example 90px for a 225px cell.
            lp.height = (int) (itemWidth * 0.4);
            riteView.setText(item.name);
            // A row is first marked from the stored position, so a recycled view does not keep an
            // old selected state.
            riteView.setSelected(selectedRitePos == holder.getAdapterPosition());
            // An item found in the seeded selection claims the position; if another row held it,
            // that row is rebound with a payload so it redraws against the new position.
            if (selectedRites.contains(item)) {
                riteView.setSelected(true);
                if (selectedRitePos != -1 && selectedRitePos != holder.getAdapterPosition()) {
                    notifyItemChanged(selectedRitePos, 0);
                }
                selectedRitePos = holder.getAdapterPosition();
            }
            riteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Tapping the selected row again does nothing. Otherwise, tapping position 1
                    // while 3 is selected replaces the list with this item, selects the view,
                    // rebinds row 3 and records 1.
                    if (selectedRitePos != holder.getAdapterPosition()) {
                        selectedRites.clear();
                        selectedRites.add(item);
                        v.setSelected(true);
                        if (selectedRitePos != -1) {
                            notifyItemChanged(selectedRitePos, 0);
                        }
                        selectedRitePos = holder.getAdapterPosition();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

    }

    class TypeAdapter extends BaseQuickAdapter<ItemBean, WeddingBaseViewHolder> {
        TypeAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(final WeddingBaseViewHolder holder, final ItemBean item) {
            BaseFragmentActivity context = (BaseFragmentActivity) holder.itemView.getContext();
            TextView typeView = holder.getView(R.id.tv_type_btn);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) typeView.getLayoutParams();
            lp.width = itemWidth;
            lp.height = (int) (itemWidth * 0.4);
            typeView.setText(item.name);
            // Same rules as the rite grid, using the type selection fields.
            typeView.setSelected(selectedTypePos == holder.getAdapterPosition());
            if (selectedTypes.contains(item)) {
                typeView.setSelected(true);
                if (selectedTypePos != -1 && selectedTypePos != holder.getAdapterPosition()) {
                    notifyItemChanged(selectedTypePos, 0);
                }
                selectedTypePos = holder.getAdapterPosition();
            }
            typeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // A tap on a new type replaces selectedTypes with that single item and rebinds
                    // the previously selected row.
                    if (selectedTypePos != holder.getAdapterPosition()) {
                        selectedTypes.clear();
                        selectedTypes.add(item);
                        v.setSelected(true);
                        if (selectedTypePos != -1) {
                            notifyItemChanged(selectedTypePos, 0);
                        }
                        selectedTypePos = holder.getAdapterPosition();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

    }
}
