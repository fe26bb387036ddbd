/*
 * Provides an emoji picker panel: six tab buttons choose a category, and its emojis are split into
 * pages of 21 shown as 7-column grids in a ViewPager with a dot indicator. loadEmojis rebuilds
 * every page for a category, while a page listener keeps currentPage so a grid tap can turn its
 * local cell into an index into the whole array. Each tap goes to the optional
 * OnEmojiItemClickListener and to this class's own onEmojiconClicked, which pushes the emoji onto
 * the recents list that the first tab shows.
 */
package com.dream.wedding.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dream.wedding.R;
import com.dream.wedding.module.publish.adapter.FacePageAdeapter;
import com.dream.wedding.module.publish.view.CirclePageIndicator;
import com.io.emojicon.emoji.Emojicon;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

import unnamed.EmojiconGridAdapter;
import unnamed.ToolBox;
import unnamed.OnEmojiconClickedListener;
import com.io.emojicon.EmojiconRecentsManager;

public class EmojiKeyboard extends LinearLayout implements OnEmojiconClickedListener {
    /**
     * Passed to loadEmojis for the first tab; selectTab still uses index 0 for that same button.
     */
    private static final int RECENT_TAB = -1;
    private Emojicon[] emojis;

    private EmojiconRecentsManager recentEmojis;
    private int selectedTab = -1;
    private Context context;
    private View[] tabViews;
    private OnEmojiconClickedListener emojiListener;
    /**
     * 21 per page fills 3 rows of the 7 columns createPage sets; pageCount is recomputed in
     * loadEmojis.
     */
    private int pageSize = 21;
    private int pageCount = 9;

    @BindView(R.id.emojis_tab_0_recents)
    ImageButton emojisTab0Recents;
    @BindView(R.id.emojis_tab_1_people)
    ImageButton emojisTab1People;
    @BindView(R.id.emojis_tab_2_nature)
    ImageButton emojisTab2Nature;
    @BindView(R.id.emojis_tab_3_objects)
    ImageButton emojisTab3Objects;
    @BindView(R.id.emojis_tab_4_cars)
    ImageButton emojisTab4Cars;
    @BindView(R.id.emojis_tab_5_punctuation)
    ImageButton emojisTab5Punctuation;
    @BindView(R.id.face_pager)
    ViewPager facePager;
    private FacePageAdeapter pageAdapter;
    @BindView(R.id.face_indicator)
    CirclePageIndicator faceIndicator;
    @BindView(R.id.face_ll)
    LinearLayout faceLL;
    /**
     * Written by the indicator's page listener and read by grid taps; onViewClicked resets it to 0
     * before each reload.
     */
    private int currentPage = 0;
    /**
     * Loaded at start without selectTab, so no tab button is marked selected and selectedTab stays
     * -1 until a tab is clicked.
     */
    int defaultTab = 1;
    private EmojiconGridAdapter emojiAdapter;
    private OnEmojiItemClickListener emojiItemClickListener;

    public EmojiKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EmojiKeyboard(Context context) {
        this(context, null);
    }

    private void init(Context context) {
        inflate(context, R.layout.emoji_layout, this);
        setBackgroundResource(android.R.color.white);
        // Binding must follow inflate, because the annotated views come from the inflated layout.
        ButterKnife.bind(this, this);
        this.context = context;
        initViews();
    }

    private void initViews() {
        recentEmojis = EmojiconRecentsManager.getInstance(context);

        // Routes every grid tap to onEmojiconClicked so picks land in the recents list.
        emojiListener = this;
        tabViews = new View[6];
        tabViews[0] = findViewById(R.id.emojis_tab_0_recents);
        tabViews[1] = findViewById(R.id.emojis_tab_1_people);
        tabViews[2] = findViewById(R.id.emojis_tab_2_nature);
        tabViews[3] = findViewById(R.id.emojis_tab_3_objects);
        tabViews[4] = findViewById(R.id.emojis_tab_4_cars);
        tabViews[5] = findViewById(R.id.emojis_tab_5_punctuation);
        loadEmojis(defaultTab);
    }

    /**
     * The recents tab copies the recents into an array only when there are any; otherwise the
     * category lookup is used with tabNumber. If nothing comes back the old pages stay and only
     * the current item is reset.
     */
    private void loadEmojis(int tabNumber) {
        if (tabNumber == RECENT_TAB && !ToolBox.isListEmpty(recentEmojis)) {
            int num = recentEmojis.size();
            emojis = null;
            emojis = new Emojicon[num];
            for (int i = 0; i < num; i++) {
                emojis[i] = recentEmojis.get(i);
            }
        } else {
            emojis = Emojicon.getEmojicons(tabNumber);
        }
        if (emojis == null || emojis.length <= 0) {
            facePager.setCurrentItem(currentPage);
            return;
        }
        // Ceiling division: 50 emojis give 50 / 21 = 2 with remainder 8, so 3 pages; 42 give
        // exactly 2.
        pageCount = emojis.length % pageSize == 0 ? emojis.length / pageSize : emojis.length / pageSize + 1;
        List<View> facePages = new ArrayList<>();
        facePages.clear();
        for (int i = 0; i < pageCount; i++) {
            facePages.add(createPage(i));
        }
        pageAdapter = new FacePageAdeapter(facePages, facePager);
        facePager.setAdapter(pageAdapter);
        facePager.setCurrentItem(currentPage);
        faceIndicator.setViewPager(facePager);
        pageAdapter.notifyDataSetChanged();
        // Set on the indicator because setViewPager hands it the pager's page events; this keeps
        // currentPage in step with swipes.
        faceIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                currentPage = position;
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Each page gets the whole array plus its page number and pageSize. A tap looks up pageSize *
     * currentPage + position, so page 2, cell 4 gives 46. emojiAdapter ends up holding the last
     * page's adapter.
     */
    private GridView createPage(int page) {
        GridView gv = new GridView(context);
        gv.setNumColumns(7);
        gv.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gv.setBackgroundColor(Color.TRANSPARENT);
        gv.setCacheColorHint(0);
        gv.setHorizontalSpacing(1);
        gv.setVerticalSpacing(1);
        gv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        gv.setGravity(Gravity.CENTER);
        emojiAdapter = new EmojiconGridAdapter(context, emojis, false, page, pageSize);
        gv.setAdapter(emojiAdapter);
        emojiAdapter.notifyDataSetChanged();
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                if (emojiItemClickListener != null) {

                    emojiItemClickListener.onEmojiSelected((Emojicon) adapterView.getItemAtPosition(pageSize * currentPage + position));
                }
                if (emojiListener != null) {
                    emojiListener.onEmojiconClicked(view.getContext(), (Emojicon) adapterView.getItemAtPosition(pageSize * currentPage + position));
                }
                NBSActionInstrumentation.onItemClickExit();
            }
        });

        return gv;
    }

    /**
     * Clears the previous button only when one was set, since selectedTab starts at -1, then
     * records tabNumber with the recents manager.
     */
    private void selectTab(int tabNumber) {
        if (selectedTab >= 0 && selectedTab < tabViews.length) {
            tabViews[selectedTab].setSelected(false);
        }
        tabViews[tabNumber].setSelected(true);
        selectedTab = tabNumber;
        recentEmojis.setRecentPage(tabNumber);
    }

    @OnClick({R.id.emojis_tab_0_recents, R.id.emojis_tab_1_people, R.id.emojis_tab_2_nature, R.id.emojis_tab_3_objects, R.id.emojis_tab_4_cars, R.id.emojis_tab_5_punctuation})
    public void onViewClicked(View view) {
        // Reset first so the rebuilt pager opens on page 0 and grid taps index from its start.
        currentPage = 0;
        switch (view.getId()) {
            case R.id.emojis_tab_0_recents:
                loadEmojis(RECENT_TAB);
                selectTab(0);
                break;
            case R.id.emojis_tab_1_people:
                loadEmojis(1);
                selectTab(1);
                break;
            case R.id.emojis_tab_2_nature:
                loadEmojis(2);
                selectTab(2);
                break;
            case R.id.emojis_tab_3_objects:
                loadEmojis(3);
                selectTab(3);
                break;
            case R.id.emojis_tab_4_cars:
                loadEmojis(4);
                selectTab(4);
                break;
            case R.id.emojis_tab_5_punctuation:
                loadEmojis(5);
                selectTab(5);
                break;
        }
    }

    @Override
    public void onEmojiconClicked(Context context, Emojicon emoji) {
        EmojiconRecentsManager.getInstance(context).push(emoji);
    }

    public void setOnEmojiItemClickListener(OnEmojiItemClickListener emojiItemClickListener) {
        this.emojiItemClickListener = emojiItemClickListener;
    }

    public interface OnEmojiItemClickListener {
        void onEmojiSelected(Emojicon emojicon);
    }
}
