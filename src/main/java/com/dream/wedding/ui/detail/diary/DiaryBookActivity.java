/*
 * Shows one diary book as a vertical list of its diary entries, grouped under sticky headers that
 * show a stage icon and name. start() packs the book into an Intent; onCreate reads it back,
 * builds the list, adapter and header decoration, and only then hands the book's diary list to the
 * adapter. Tapping an entry opens DiaryDetailActivity for that article, and tapping the back
 * button or the root layout closes the page. The lifecycle overrides report each event to the NBS
 * monitoring classes around the superclass call.
 */
package com.dream.wedding.ui.detail.diary;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dream.wedding.R;
import com.dream.wedding.adapter.other.DiaryBookStickAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.stick.PowerfulStickyDecoration;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.DiaryBook;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import unnamed.PageRecord;
import unnamed.StatusBarHelper;
import unnamed.StageIcons;
import unnamed.StickyClickListener;
import unnamed.StickyHeaderProvider;
import unnamed.ToolBox;

@NBSInstrumented
public class DiaryBookActivity extends BaseFragmentActivity {
    @BindView(R.id.back_btn)
    ImageButton backBtn;
    /**
     * Stays null when the Intent has no book extra, in which case onCreate skips showDiaryBook and
     * the list stays empty.
     */
    private DiaryBook diaryBook;
    /**
     * Created in initViews; the sticky header provider reads this adapter's data by position, so
     * the headers always follow what the adapter currently holds.
     */
    private DiaryBookStickAdapter diaryBookAdapter;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.diary_layout)
    RelativeLayout diaryLayout;
    /**
     * start() and readIntentExtras() must use this same key, or the book is never found and the
     * list stays empty.
     */
    public final static String DIARY_BOOK_DATA_KEY = "DIARY_BOOK_DATA";
    PowerfulStickyDecoration stickyDecoration;
    public NBSTraceUnit traceUnit;


    /**
     * The book is read back with getSerializableExtra under the same key; the page record goes
     * under "intent_page_jump", and this class never reads that key itself.
     */
    public static void start(BaseFragmentActivity fra, DiaryBook diaryBook, PageRecord diarySource) {
        Intent intent = new Intent(fra, DiaryBookActivity.class);
        intent.putExtra(DIARY_BOOK_DATA_KEY, diaryBook);
        intent.putExtra("intent_page_jump",diarySource);
        fra.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and exits at the end of the method, so the whole
        // setup is measured.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBarColorFromMarshmallow(this, Color.WHITE,true,null);
        // Runs before any header is built, since getGroupView looks up stage icons through
        // StageIcons.
        StageIcons.init();
        readIntentExtras();
        // initViews must run before showDiaryBook: the adapter is created there, and showDiaryBook
        // silently does nothing while the adapter is still null.
        initViews();
        if (diaryBook != null) {
            showDiaryBook(diaryBook);
        }
        NBSTraceEngine.exitMethod();
    }
    private void readIntentExtras() {
        diaryBook = (DiaryBook) getIntent().getSerializableExtra(DIARY_BOOK_DATA_KEY);
    }
    private void initViews() {
        ViewGroup.LayoutParams layoutParams =diaryLayout.getLayoutParams();
        // Panel width is 238/375 of the screen width, multiplied first so integer division doesn't
        // truncate the ratio to 0; on a 1080 px screen, 1080*238 = 257040, and 257040/375 = 685.
        layoutParams.width=ToolBox.getAppScreenWidth()*238/375;
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        diaryBookAdapter = new DiaryBookStickAdapter(R.layout.diary_book_sub_item, this);
        recyclerView.setAdapter(diaryBookAdapter);
        // The position indexes the adapter's data, whose items are cast to ArticleBase;
        // currentPage is an inherited field passed on as the source page.
        diaryBookAdapter.setOnItemClickListener((adapter, view, position) -> {
            ArticleBase articleBase= (ArticleBase) adapter.getData().get(position);
            DiaryDetailActivity.startWithArticleId(DiaryBookActivity.this, articleBase.articleId, currentPage);
        });
        // Header callbacks get an adapter position and return null past the end of the data, e.g.
        // position 5 with 5 items; headers are 40dp tall with a white background and 30dp white
        // dividers, and stay pinned while scrolling.
        stickyDecoration = PowerfulStickyDecoration.Builder.init(new StickyHeaderProvider() {
            @Override
            public String getGroupTitle(int i) {
                if (diaryBookAdapter.getData().size()>i)
                    return diaryBookAdapter.getData().get(i).getName();
                return null;
            }
            @Override
            public View getGroupView(int i) {
                if (diaryBookAdapter.getData().size()>i){
                    // A new header view is inflated on every call without a parent; the icon comes
                    // from the item's topic id and the text from its name.
                    View view= getLayoutInflater().inflate(R.layout.diary_book_item_group,null,false);
                    ((ImageView)view.findViewById(R.id.stage_iv)).setImageResource(StageIcons.getSelectedIcon(diaryBookAdapter.getData().get(i).getTopicId()));
                    ((TextView)view.findViewById(R.id.wedding_stage_tv)).setText(diaryBookAdapter.getData().get(i).getName());
                    return view;
                }
                return null;
            }
        }).setGroupHeight(ToolBox.dp2px(40f))
                .setGroupBackground(Color.parseColor("#FFFFFF"))
                .setDivideColor(Color.parseColor("#FFFFFF"))
                .setDivideHeight(ToolBox.dp2px(30f))
                .setSticky(true)
                .setOnGroupClickListener(new StickyClickListener() {
                    // Header taps are received but do nothing.
                    @Override
                    public void onClick(int position, int id) {

                    }
                })
                .build();
        recyclerView.addItemDecoration(stickyDecoration);
    }
    /**
     * Replaces the adapter's whole list with the book's diary list.
     */
    private void showDiaryBook(DiaryBook diaryBook) {
        if (diaryBookAdapter != null) {
            diaryBookAdapter.setNewData(diaryBook.getDiaryList());
        }
    }
    /**
     * The back button and the root layout both close the page; clicks arrive through debounced
     * listeners set up in the binding class.
     */
    @OnClick({R.id.back_btn, R.id.root_layout})
    public void onViewClicked() {
        finish();
    }

    @Override
    public String getPageName() {
        // Returns no page name for this screen.
        return null;
    }

    @Override
    public int getLayoutId() {
        // The layout must contain every id that DiaryBookActivity_ViewBinding looks up, or binding
        // throws.
        return R.layout.activity_diary_book;
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSAppInstrumentation.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    protected void onRestart() {
        // Unlike the other hooks, restart is bracketed by begin and end calls around
        // super.onRestart.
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
}
