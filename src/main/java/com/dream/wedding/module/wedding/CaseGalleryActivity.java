/*
 * Shows a titled vertical list of pictures that the caller passes in. launch puts the title and
 * the picture list into the Intent. onCreate reads them back, builds the title bar, list and
 * adapter, and then hands the pictures to the adapter. An item decoration adds a fixed gap below
 * each item.
 */
package com.dream.wedding.module.wedding;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.module.wedding.adapter.CaseGalleryAdapter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;

import unnamed.PageRecord;
import unnamed.ToolBox;

@NBSInstrumented
public class CaseGalleryActivity extends BaseFragmentActivity {

    public NBSTraceUnit traceUnit;

    @BindView(R.id.title_view)
    TitleView titleView;

    @BindView(R.id.rv_list)
    RecyclerView rvList;

    private String title;
    /**
     * Picture list taken from the Intent; it is null if the extra was not set, and it is passed to
     * the adapter unchanged.
     */
    private ArrayList<Picture> pictures;
    private CaseGalleryAdapter galleryAdapter;

    @Override
    public String getPageName() {
        return CaseGalleryActivity.class.getName();
    }

    public static void launch(BaseFragmentActivity activity, String title, ArrayList<Picture> pictures, PageRecord diarySource) {
        Intent intent = new Intent(activity, CaseGalleryActivity.class);
        intent.putExtra("intent_title", title);
        intent.putExtra("intent_scan_pics", pictures);
        intent.putExtra("intent_page_jump", diarySource);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // readIntent must come first because initViews shows title, and initViews must run before
        // addPictures because it creates galleryAdapter.
        readIntent();
        initViews();
        galleryAdapter.addPictures(pictures);
        NBSTraceEngine.exitMethod();
    }

    private void initViews() {
        titleView.setStyle(TitleView.STYLE_LEFT_ICON_CENTER_TEXT_RIGHT_ICON).setCenterText(title);
        rvList.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        galleryAdapter = new CaseGalleryAdapter(this);
        rvList.setAdapter(galleryAdapter);

        // The offset is the pixel value ToolBox.dp2px returns for 10.
        ItemDecoration decoration = new ItemDecoration(ToolBox.dp2px(10f));
        rvList.addItemDecoration(decoration);
    }

    private void readIntent() {
        Intent intent = getIntent();
        title = intent.getStringExtra("intent_title");
        // Unchecked cast: whatever Serializable is stored under this key is treated as
        // ArrayList<Picture>, and an absent extra yields null.
        pictures = (ArrayList<Picture>) intent.getSerializableExtra("intent_scan_pics");
    }

    @Override
    public int getLayoutId() {
        return R.layout.acctivity_case_gallery;
    }

    /**
     * Each lifecycle override reports the event to the NBS instrumentation and calls through to
     * the base activity.
     */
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

    /**
     * Gives every item, the last one included, a bottom gap of offset pixels and no other spacing,
     * with the dp2px(10) value passed in from initViews.
     */
    public class ItemDecoration extends RecyclerView.ItemDecoration{

        private int offset;

        public ItemDecoration(int offset){
            this.offset = offset;
        }

        @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                RecyclerView.State state) {
            outRect.bottom = offset;
        }
    }
}
