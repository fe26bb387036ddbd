/*
 * Lets the user pick exactly three diary pictures as a cover and passes them on to
 * AddDiaryCoverActivity. onCreate copies the pictures stored in DiaryDraft under "pictures" into a
 * local list, then shows them in a three-column grid. The adapter owns the selection list, and its
 * click handler caps that list at three. The title bar's confirm button reads the list, checks its
 * size, and starts the next screen with the selection and the full picture list before closing
 * this one.
 */
package com.dream.wedding.ui.publish;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.divider.GridCommonItemDecoration;
import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.ui.publish.diary.AddDiaryCoverActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.DiaryDraft;
import unnamed.PageRecord;
import unnamed.ToastUtil;
import unnamed.ToolBox;

@NBSInstrumented
public class SelectDiaryCoverActivity extends BaseFragmentActivity {
    public NBSTraceUnit traceUnit;
    @BindView(R.id.title_view)
    TitleView titleView;

    @BindView(R.id.pic_recyclerview)
    RecyclerView picRecyclerview;
    /**
     * Filled once by loadPictures, then handed to the adapter with setNewData.
     */
    private List<Picture> pictures = new ArrayList<>();
    DiaryCoverAdapter coverAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_diary_cover;
    }

    /**
     * The cast throws ClassCastException when the list passed in is not Serializable.
     */
    public static void start(BaseFragmentActivity activity, PageRecord parentPage, List<Picture> pictures) {
        Intent intent = new Intent(activity, SelectDiaryCoverActivity.class);
        intent.putExtra("intent_page_jump", parentPage);
        intent.putExtra("picturelist", (Serializable) pictures);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // Pictures must be loaded first, because initViews hands the list to the adapter
        // at its end.
        loadPictures();
        initViews();
        NBSTraceEngine.exitMethod();
    }

    private void initViews() {

        titleView.setStyle(TitleView.STYLE_LEFT_TEXT_CENTER_TEXT_RIGHT_TEXT).setCenterText((CharSequence) "选择封面图")
                .showDivider()
                .setLeftText("取消").setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        }).setRightText("确定").setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                onConfirm();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        coverAdapter = new DiaryCoverAdapter(R.layout.diary_cover_grid_item);
        // Three columns, vertical scroll, not reversed.
        GridLayoutManager manager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        picRecyclerview.setLayoutManager(manager);
        picRecyclerview.setAdapter(coverAdapter);
        // 3 dp gaps drawn in the transparent colour, so the background shows through the spacing.
        GridCommonItemDecoration decoration = new GridCommonItemDecoration(ToolBox.dp2px(3.0F), getResources().getColor(R.color.transparent));
        picRecyclerview.addItemDecoration(decoration);
        coverAdapter.setNewData(pictures);
    }

    private void loadPictures() {
        // Only a List value is used; a missing key or any other type leaves pictures empty and the
        // grid blank. Elements are not checked here, so a non-Picture element fails later at the
        // cast in convert.
        Object picturesObj = DiaryDraft.getInstance().getDataMap().get("pictures");
        if (picturesObj != null && picturesObj instanceof List) {
            pictures.addAll((List) picturesObj);
        }
    }

    private void onConfirm() {
        List<Picture> selectedPictures = coverAdapter.getSelectedPictures();
        // Exactly three are required; e.g. with two selected the toast shows and the screen stays
        // open, and the adapter never admits a fourth.
        if (ToolBox.isListEmpty(selectedPictures) || selectedPictures.size() != 3) {
            ToastUtil.showShort("请选择3张图片");
            return;
        }
        // currentPage comes from BaseFragmentActivity; getData is the adapter's full list, passed
        // along with the selection.
        AddDiaryCoverActivity.start(this, this.currentPage, selectedPictures, coverAdapter.getData());
        // Finishing here removes this screen from the back stack, so leaving the next screen does
        // not return to it.
        finish();
    }


    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        NBSAppInstrumentation.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSAppInstrumentation.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    class DiaryCoverAdapter extends BaseQuickAdapter {

        public DiaryCoverAdapter(int layoutResId) {
            super(layoutResId);
        }

        /**
         * Selection shared by every row and read by onConfirm; its order follows the order of
         * taps.
         */
        private List<Picture> selectedPictures = new ArrayList<>();

        protected void bindPicture(WeddingBaseViewHolder holder, Picture picture) {
            ImageView imageView = holder.getView(R.id.iv_picture);
            LinearLayout ll_check = holder.getView(R.id.ll_check);
            TextView checkView = holder.getView(R.id.check);
            // Check state is recomputed from the list on each bind so recycled rows show the right
            // state; contains relies on Picture's equals.
            checkView.setSelected(selectedPictures.contains(picture));
            // Caches both source and transformed images on disk, skips the fade-in, and shows a
            // placeholder while loading.
            RequestOptions options = new RequestOptions();
            options.diskCacheStrategy(DiskCacheStrategy.ALL);
            options.dontAnimate();
            options.placeholder(R.drawable.image_placeholder);

            Glide.with(holder.itemView.getContext())
                    .asBitmap()
                    .load(picture.url)
                    .apply(options)
                    .into(imageView);
            // A new listener is set on each bind, capturing this row's picture and check view.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // A checked view means the picture is in the list, so a tap removes it; adding
                    // is refused once three are held, e.g. a fourth tap shows the toast and leaves
                    // the row unchecked.
                    if (checkView.isSelected()) {
                        selectedPictures.remove(picture);
                    } else {
                        if (selectedPictures.size() == 3) {
                            ToastUtil.showShort("只能选择3张图片");
                            // The exit call comes before the early return so it pairs with the
                            // earlier enter call.
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        selectedPictures.add(picture);
                    }
                    // Flipping the view after the list changes keeps the check mark and the list
                    // in step.
                    checkView.setSelected(!checkView.isSelected());
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        public List<Picture> getSelectedPictures() {
            return selectedPictures;
        }

        @Override
        public void convert(BaseViewHolder baseViewHolder, Object o) {
            // Both casts assume WeddingBaseViewHolder holders and Picture items, or a
            // ClassCastException is thrown.
            bindPicture((WeddingBaseViewHolder) baseViewHolder, (Picture) o);
        }
    }
}
