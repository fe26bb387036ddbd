/*
 * Lays out up to maxCount pictures in a RecyclerView driven by a VirtualLayoutManager, choosing a
 * different arrangement for each picture count. The constructor reads spacing, maxCount and
 * display mode from XML and creates the image adapter once. setPictures then sizes the list for
 * the capped count, builds a six-span grid and, for some counts, a one-plus-N block, and gives the
 * trimmed picture list to the adapter. setViewHorizontal must come before setPictures to change
 * the five-picture width.
 */
package com.dream.wedding.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.OnePlusNLayoutHelper;
import com.dream.wedding.R;
import com.dream.wedding.adapter.other.ADDiaryBookAdapter;
import com.dream.wedding.bean.pojo.Picture;

import java.util.LinkedList;
import java.util.List;

import unnamed.MultiImageAdapter;
import unnamed.ToolBox;
import unnamed.ToolBox;

public class DiaryMultiViewLayout extends LinearLayout {
    private Context context;
    private RecyclerView recyclerView;
    private ADDiaryBookAdapter.ListOrientation orientation;
    private VirtualLayoutManager layoutManager;
    private boolean editable = false;
    /**
     * 每个item间距
     */
    private int spacing = 0;
    /**
     * Defaults to 0; in that case every picture list is capped to zero items and takes the last
     * sizing branch.
     */
    private int maxCount = 0;
    /**
     * 显示模式
     */
    private int displayMode;
    private MultiImageAdapter adapter;
    private List<LayoutHelper> layoutHelpers;
    private OnePlusNLayoutHelper onePlusNHelper;
    private int contentWidth;

    public DiaryMultiViewLayout(Context context) {
        this(context, null, 0);
    }

    public DiaryMultiViewLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiaryMultiViewLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView runs first because it creates the layoutManager that the adapter constructor
        // below receives.
        this.initView(context);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DiaryMultiViewLayout, defStyleAttr, 0);
        this.spacing = typedArray.getInteger(0, spacing);
        // The XML value is taken as dp and stored as pixels; all later gap and height calculations
        // use pixels.
        this.spacing = ToolBox.dp2px(spacing);
        this.maxCount = typedArray.getInteger(1, this.maxCount);
        this.displayMode = typedArray.getInt(3,0);
        typedArray.recycle();
        // The adapter is always built with editing off and with the pixel spacing, and it is
        // reused on every setPictures call.
        adapter = new MultiImageAdapter(layoutManager, context, editable, spacing);
    }

    private void initView(Context context) {
        this.context = context;
        recyclerView = LayoutInflater.from(this.context).inflate(R.layout.view_diarymulit_layout, this)
                .findViewById(R.id.diary_card_recycler);
        layoutManager = new VirtualLayoutManager(this.context);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);

    }

    public void setViewHorizontal(ADDiaryBookAdapter.ListOrientation orientation) {
        this.orientation = orientation;
    }

    /**
     * @param pictures 设置数据初始化布局
     */
    public void setPictures(List<Picture> pictures,int totalCount) {
        if (pictures != null) {
            layoutHelpers = new LinkedList<>();
            GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(6);
            gridLayoutHelper.setGap(spacing);
            gridLayoutHelper.setHGap(spacing);
            gridLayoutHelper.setVGap(spacing);
            onePlusNHelper = new OnePlusNLayoutHelper(3);
            // count is the number actually shown; for example, 12 pictures with maxCount 9 give
            // count 9.
            final int count  = pictures.size() > maxCount ? maxCount:pictures.size();
            ViewGroup.LayoutParams lp = recyclerView.getLayoutParams();
            // The list is 30dp narrower than the app's screen width; for five pictures in the
            // horizontal orientation it is 40dp narrower.
            int measureWidth = ToolBox.getAppScreenWidth()-ToolBox.dp2px(30);
            int measureHeight = 0;
            if (count == 1){
                contentWidth = measureWidth ;
                measureHeight  = (int) (measureWidth*0.773);
            }else if (count == 2){
                 contentWidth = measureWidth;
                 measureHeight = (int) (measureWidth *1d/2);
            }else if (count == 3){
                contentWidth = measureWidth;
                measureHeight = ToolBox.dp2px(155);
            }else if (count == 4){
                contentWidth = measureWidth;
                double tempHeight = measureWidth*1d;
                // One full-width row plus a row of thirds. For example, width 330 and spacing 10
                // give 165 + 10 + 108 = 283.
                measureHeight = (int) (tempHeight/2)+spacing + (int)(measureWidth*0.33);
            }else if (count == 5){
                if (orientation == ADDiaryBookAdapter.ListOrientation.HORIZONTAL){
                    measureWidth = ToolBox.getAppScreenWidth()-ToolBox.dp2px(40);
                }
                contentWidth = measureWidth;
                measureHeight = (int) (contentWidth *0.72);
            }else if (count == 6){
                contentWidth = measureWidth;
                double tempHeight = measureWidth*1d;
                measureHeight = (int) (tempHeight*0.66) + (int)(measureWidth*0.33) - spacing/2;
            }else if (count == 7 || count == 8){
                contentWidth = measureWidth;
                double tempHeight = measureWidth*1d;
                measureHeight = (int)(tempHeight/2)  + spacing*2+ (int)(measureWidth*0.33)*2;
            }else {
                contentWidth = measureWidth;
                measureHeight = (int)((measureWidth*0.33) * 3+spacing*3  - spacing/2) ;
            }
            lp.width = measureWidth;
            lp.height = measureHeight;
            recyclerView.setLayoutParams(lp);
            // Spans are counted out of 6, so 6 is full width, 3 is half, 2 is a third and 4 is two
            // thirds. For example, count 8 puts two halves on the first row and thirds after that.
            gridLayoutHelper.setSpanSizeLookup(new GridLayoutHelper.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (count == 1){
                        return 6;
                    }else if (count ==2){
                        return 3;
                    }else if (count == 3){
                        return 2;
                    }else if (count == 4){
                        return position ==0?6:2;
                    }else if (count == 5){
                        return position ==0?4:2;
                    }else if (count == 6){
                        return 2;
                    }else if (count == 7){
                        return position ==0?6:2;
                    }else if (count == 8){
                        return (position ==0||position == 1)?3:2;
                    }else {
                        return 2;
                    }

                }
            });
            layoutHelpers.clear();
            if (count == 3) {
                // With three pictures the one-plus-N block alone lays them out, with its first
                // column weight set to 65 and no grid.
                onePlusNHelper.setColWeights(new float[]{65});
                layoutHelpers.add(onePlusNHelper);
            } else {
                // Six pictures use the three-item one-plus-N block followed by a three-item grid
                // row of thirds.
                if (count == 6) {
                    layoutHelpers.add(onePlusNHelper);
                    gridLayoutHelper.setItemCount(3);
                } else {
                    gridLayoutHelper.setItemCount(count);
                }
                layoutHelpers.add(gridLayoutHelper);
            }
            layoutManager.setLayoutHelpers(layoutHelpers);
            List<Picture> pictureList;
            if (pictures.size() > maxCount){
                // subList is a view onto the caller's list, not a copy.
                pictureList  = pictures.subList(0,maxCount);
            }else {
                pictureList = pictures;
            }
            // The adapter also receives maxCount, totalCount and the computed width, so it can
            // show the full count beyond the pictures it displays.
            adapter.setData(pictureList,maxCount,totalCount,measureWidth,displayMode);
            recyclerView.setAdapter(adapter);
        }
    }

    public interface ItemDelegate {
        void onItemClick(int position);
    }

    public void setItemDelegate(ItemDelegate delegate) {
        // Forwards to the adapter; this is valid at any time because the adapter is created in the
        // constructor.
        adapter.setItemClickListener(delegate);
    }

    public List<Picture> getAfterPicList() {
        return adapter.getPictures();
    }
}
