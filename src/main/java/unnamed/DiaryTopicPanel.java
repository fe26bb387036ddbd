/*
 * Drives the diary editor's stage-and-topic strip. It shows the chosen wedding stage as an icon
 * and label, and a horizontal row of removable topic chips. Every choice is mirrored into
 * DiaryDraft's data map under weddingStage, weddingSecondStage and topics. A stage is set by
 * selectStage, by restoreSelection, or by onEvent, which EventBus calls after
 * SelectStagePopActivity posts a pick; each of these fills topics and calls refreshTopics.
 * addTopic and the chip delete buttons change the same list and rewrite the saved ids, and
 * onDestroy must be called to undo the constructor's EventBus registration.
 */
package unnamed;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.divider.VerticalDividerItemDecoration;
import com.dream.wedding.bean.eventbus.StageSelectEvent;
import com.dream.wedding.bean.pojo.AppConfigResponse;
import com.dream.wedding.bean.pojo.DiaryTag;
import com.dream.wedding.bean.pojo.Topic;
import com.dream.wedding.ui.publish.diary.AddTopicActivity;
import com.dream.wedding.ui.publish.diary.SelectStagePopActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The panel is the click listener for the stage row, its expand arrow and the add-topic button;
 * the NBS calls in onClick bracket each click for the instrumentation agent.
 */
@NBSInstrumented
public class DiaryTopicPanel implements View.OnClickListener {


    // /////////////////////////////事件////////////////////////////////

    public interface OnStageSelectedListener {
        /**
         * Called at the end of onEvent, after the draft and the views are updated; diaryTag is the
         * leaf tag, which is the second-level stage when one was chosen.
         */
        void onStageSelected(DiaryTag diaryTag);
    }


    // /////////////////////////////views////////////////////////////////

    private View rootView;

    private RelativeLayout stageLayout;
    private ImageView stageIcon;
    private TextView stageText;
    private ImageButton expandButton;

    private RecyclerView topicRecyclerView;
    private ImageView addTopicButton;
    private RelativeLayout topicSelectLayout;
    private View tagLine;

    // /////////////////////////////data////////////////////////////////

    AppConfigResponse.AppConfigBean appConfig;
    /**
     * The live topic list. The adapter is handed this same object, and selectStage also stores it
     * as the draft's diaryDetail.topics, so edits here show in both places. addTopic caps it at
     * 20.
     */
    private List<Topic> topics = new ArrayList<>();
    private TopicAdapter topicAdapter;
    /**
     * Index into stageConfig of the chosen first-level stage.
     */
    private int firstSelectPosition;
    /**
     * Index within that stage's second-level list; -1 means the stage has no second level.
     */
    private int secondSelectPosition = -1;
    /**
     * The leaf tag currently shown: the second-level tag when one was chosen, otherwise the
     * first-level one. Its tag list seeds the topics.
     */
    private DiaryTag selectedTag;
    private List<DiaryTag> stageConfig;
    private OnStageSelectedListener stageListener;

    // /////////////////////////////others//////////////////////////

    private BaseFragmentActivity activity;
    /**
     * Only used to pass through to AddTopicActivity.start.
     */
    private PageRecord pageRecord;


    public DiaryTopicPanel(View rootView, PageRecord pageRecord) {
        // Registration lets EventBus call onEvent when the stage picker posts a StageSelectEvent;
        // onDestroy undoes it.
        EventBus.getDefault().register(this);
        this.rootView = rootView;
        this.pageRecord = pageRecord;
        // The root view must belong to a BaseFragmentActivity, or this cast throws
        // ClassCastException.
        activity = (BaseFragmentActivity) rootView.getContext();
        initViews();
        loadAppConfig();
    }


    private void loadAppConfig() {
        appConfig = AppConfigHolder.getConfig();
        // selectStage and onEvent index this list by first-level position, so positions coming
        // from the picker must refer to this same config.
        stageConfig = appConfig.weddingStageConfig;
    }


    private void initViews() {
        stageLayout = (RelativeLayout) rootView.findViewById(R.id.stage_rl);
        stageIcon = (ImageView) rootView.findViewById(R.id.stage_icon_iv);
        stageText = (TextView) rootView.findViewById(R.id.stage_tv);
        expandButton = (ImageButton) rootView.findViewById(R.id.expand_btn);
        expandButton.setOnClickListener(this);
        stageLayout.setOnClickListener(this);
        topicRecyclerView = (RecyclerView) rootView.findViewById(R.id.topic_recyclerview);
        addTopicButton = (ImageView) rootView.findViewById(R.id.add_topic_iv);
        addTopicButton.setOnClickListener(this);
        tagLine = rootView.findViewById(R.id.tag_line);
        // The divider line and the topic row both start hidden; they appear only once
        // refreshTopics or addTopic has at least one topic.
        tagLine.setVisibility(View.GONE);
        topicSelectLayout = (RelativeLayout) rootView.findViewById(R.id.topic_select_layout);
        topicSelectLayout.setVisibility(View.GONE);
    }

    /**
     * firstPosition indexes stageConfig. diaryTag is the second-level tag when that stage has
     * children, otherwise the stage itself. The else branch clears any earlier weddingSecondStage
     * and secondSelectPosition.
     */
    public void selectStage(final DiaryTag diaryTag, int firstPosition, int secondPosition) {
        firstSelectPosition = firstPosition;
        //如果没有二级选项，就直接取第一级作为stage
        if (!ToolBox.isListEmpty(stageConfig.get(firstPosition).getSecondDiaryStage())) {
            // Two-level case: the parent id goes to weddingStage and the child id to
            // weddingSecondStage. The icon is the parent's and the label joins both names, so
            // parent A with child B reads "A-B".
            DiaryDraft.getInstance().getDataMap().put("weddingStage", stageConfig.get(firstPosition).getTagId());
            DiaryDraft.getInstance().getDataMap().put("weddingSecondStage", diaryTag.getTagId());
            secondSelectPosition = secondPosition;
            ImageLoader.getInstance().load(stageConfig.get(firstPosition).getIconChecked()).placeholder(StageIcons.getSelectedIcon(stageConfig.get(firstPosition).getTagId())).scaleType(ImageView.ScaleType.CENTER_INSIDE).into(stageIcon);
            stageText.setText(stageConfig.get(firstPosition).getName() + "-" + diaryTag.getName());
        } else {
            DiaryDraft.getInstance().getDataMap().put("weddingStage", diaryTag.getTagId());
            DiaryDraft.getInstance().getDataMap().remove("weddingSecondStage");
            secondSelectPosition = -1;
            ImageLoader.getInstance().load(diaryTag.getIconChecked()).placeholder(StageIcons.getSelectedIcon(diaryTag.getTagId())).scaleType(ImageView.ScaleType.CENTER_INSIDE).into(stageIcon);
            stageText.setText(diaryTag.getName() + "");
        }
        // This must be set before buildTopicsFromStage, which reads its tag list.
        selectedTag = diaryTag;

        // use stage to set topics;
        topicAdapter = new TopicAdapter(R.layout.topic_rec_item);
        // The adapter and the horizontal layout manager are rebuilt on every call rather than
        // reused.
        LinearLayoutManager horizontalLayoutManager
                = new LinearLayoutManager(activity, OrientationHelper.HORIZONTAL, false);
        topicRecyclerView.setLayoutManager(horizontalLayoutManager);
        topicRecyclerView.setAdapter(topicAdapter);

        VerticalDividerItemDecoration horizontalDividerItemDecoration = new
                VerticalDividerItemDecoration.Builder(activity)
                .size(ToolBox.dp2px(5))
                .colorResId(R.color.white)
                .build();
        topicRecyclerView.addItemDecoration(horizontalDividerItemDecoration);
        // Up to three default topics from the stage replace whatever was there, and the draft's
        // topic list is pointed at this same list object.
        topics.clear();
        topics.addAll(buildTopicsFromStage());
        DiaryDraft.getInstance().getDiaryDetail().topics = topics;
        refreshTopics();
    }

    /**
     * restore topic panel to the given stage and topics
     */
    public void restoreSelection(Topic priStage, List<Topic> topicList) {
        // Without a loaded stage config, nothing is matched and topics keep their previous
        // contents; the adapter is still rebuilt below.
        if (appConfig != null && !ToolBox.isListEmpty(appConfig.weddingStageConfig)) {

            for (int i = 0; i < appConfig.weddingStageConfig.size(); i++) {
                DiaryTag diaryTag = appConfig.weddingStageConfig.get(i);
                // priStage.topicId is first tried against the first-level ids. A hit records only
                // weddingStage and ends the outer loop.
                if (diaryTag.getTagId() == priStage.topicId) {
                    diaryTag.setSelected(true);
                    selectedTag = diaryTag;
                    firstSelectPosition = i;
                    ImageLoader.getInstance().load(diaryTag.getIconChecked()).placeholder(StageIcons.getSelectedIcon(diaryTag.getTagId())).scaleType(ImageView.ScaleType.CENTER_INSIDE).into(stageIcon);
                    stageText.setText(diaryTag.getName() + "");

                    DiaryDraft.getInstance().getDataMap().put("weddingStage", priStage.topicId);
                    break;
                } else if (!ToolBox.isListEmpty(diaryTag.getSecondDiaryStage())) {
                    for (int j = 0; j < diaryTag.getSecondDiaryStage().size(); j++) {
                        DiaryTag second = diaryTag.getSecondDiaryStage().get(j);
                        if (second.getTagId() == priStage.topicId) {
                            diaryTag.setSelected(true);
                            selectedTag = second;
                            firstSelectPosition = i;
                            secondSelectPosition = j;
                            ImageLoader.getInstance().load(diaryTag.getIconChecked()).placeholder(StageIcons.getSelectedIcon(diaryTag.getTagId())).scaleType(ImageView.ScaleType.CENTER_INSIDE).into(stageIcon);
                            stageText.setText(diaryTag.getName() + "-" + second.getName());
                            DiaryDraft.getInstance().getDataMap().put("weddingStage", diaryTag.getTagId());
                            DiaryDraft.getInstance().getDataMap().put("weddingSecondStage", priStage.topicId);
                            break;
                        }
                    }
                }
            }
            // The saved topics replace the current ones. A null or empty topicList leaves no
            // topics, so refreshTopics hides the row.
            topics.clear();
            if (!ToolBox.isListEmpty(topicList)) {
                topics.addAll(topicList);
            }
        }
        topicAdapter = new TopicAdapter(R.layout.topic_rec_item);
        LinearLayoutManager horizontalLayoutManager
                = new LinearLayoutManager(activity, OrientationHelper.HORIZONTAL, false);
        topicRecyclerView.setLayoutManager(horizontalLayoutManager);
        topicRecyclerView.setAdapter(topicAdapter);

        VerticalDividerItemDecoration horizontalDividerItemDecoration = new
                VerticalDividerItemDecoration.Builder(activity)
                .size(ToolBox.dp2px(5))
                .colorResId(R.color.white)
                .build();
        topicRecyclerView.addItemDecoration(horizontalDividerItemDecoration);
        refreshTopics();
    }

    private void refreshTopics() {
        // The row is shown first and hidden again if the list is empty. Saving the ids last keeps
        // the draft in step with what is displayed.
        topicSelectLayout.setVisibility(View.VISIBLE);
        tagLine.setVisibility(View.VISIBLE);
        topicAdapter.setNewData(topics);
        topicAdapter.notifyDataSetChanged();
        if (topics.size() == 0) {
            topicSelectLayout.setVisibility(View.GONE);
            tagLine.setVisibility(View.GONE);
        }
        saveTopicIds();
    }

    //添加话题
    public void addTopic(Topic topic) {
        // The cap of 20 and the duplicate check (which uses Topic.equals) each stop with a toast
        // and leave the list unchanged.
        if (topics.size() >= 20) {
            ToastUtil.showShort("最多可添加20个话题!");
            return;
        }
        if (topics.contains(topic)) {
            ToastUtil.showShort("该话题已添加!");
            return;
        }
        topicSelectLayout.setVisibility(View.VISIBLE);
        tagLine.setVisibility(View.VISIBLE);
        topics.add(topic);
        topicAdapter.setNewData(topics);
        topicAdapter.notifyDataSetChanged();
        saveTopicIds();
    }


    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.expand_btn:
            // The stage row and its arrow both open the stage picker.
            case R.id.stage_rl:
                // The arrow points up while the picker is open; onEvent turns it back down.
                expandButton.setImageResource(R.drawable.common_arrow_upward);
                Intent intent = new Intent(activity, SelectStagePopActivity.class);
                // The current positions and tag go out as extras. The result comes back to onEvent
                // as a StageSelectEvent, not through onActivityResult, because the picker is
                // opened with startActivity.
                intent.putExtra("first_select_position", firstSelectPosition);
                intent.putExtra("second_select_position", secondSelectPosition);
                intent.putExtra("stage_select", selectedTag);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.pop_ac_in, R.anim.pop_ac_out);
                break;
            case R.id.add_topic_iv:
                if (topics.size() < 20) {
                    // The candidate list holds every tag of the current stage, not just the three
                    // preloaded ones.
                    AddTopicActivity.start(activity, pageRecord, buildAllTopics());
                } else {
                    ToastUtil.showShort("最多可添加20个话题!");
                }
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * A raw BaseQuickAdapter over the shared topics list. convert casts each holder to
     * WeddingBaseViewHolder and each item to Topic, so the holders it creates must be of that type
     * and it must only be fed Topic objects.
     */
    class TopicAdapter extends BaseQuickAdapter {


        public TopicAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        public void convert(BaseViewHolder helper, Object item) {
            bindTopic((WeddingBaseViewHolder) helper, (Topic) item);
        }

        protected void bindTopic(WeddingBaseViewHolder holder, final Topic topic) {
            View itemView = holder.itemView;
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            // The first chip gets a 15dp left margin and the rest get 5dp, which gives the row a
            // leading inset.
            if (holder.getLayoutPosition() == 0) {
                layoutParams.setMargins(ToolBox.dp2px(15), 0, 0, 0);
            } else {
                layoutParams.setMargins(ToolBox.dp2px(5), 0, 0, 0);
            }
            itemView.setLayoutParams(layoutParams);

            // The label is the topic name prefixed with "# ".
            holder.setText(R.id.topic_name_tv, "# " + topic.name);
            ImageView deleteIv = (ImageView) holder.getView(R.id.tag_delete_iv);
            deleteIv.setVisibility(View.VISIBLE);
            deleteIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Removal uses Topic.equals. The draft's "topics" id list is rewritten
                    // right after.
                    topics.remove(topic);
                    saveTopicIds();
                    TopicAdapter.this.notifyDataSetChanged();
                    // When the last chip is removed, the row and its divider line are hidden,
                    // matching refreshTopics.
                    if (ToolBox.isListEmpty(topics)) {
                        topicSelectLayout.setVisibility(View.GONE);
                        tagLine.setVisibility(View.GONE);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }


    //根据选中的阶段构建话题，最多3个
    private List<Topic> buildTopicsFromStage() {
        // Tags are taken in list order and the loop stops at three. A stage with five tags yields
        // its first three; a stage with none yields an empty list.
        List<Topic> ret = new ArrayList<>();
        for (DiaryTag sd : selectedTag.getTagList()) {
            Topic topic = new Topic();
            topic.name = sd.getName();
            topic.imgUrl = sd.getImgUrl();
            topic.topicId = sd.getTagId();
            ret.add(topic);
            if (ret.size() == 3) {
                break;
            }
        }
        return ret;
    }

    //根据选中的阶段构建全部话题
    private List<Topic> buildAllTopics() {
        // Uses the same mapping as buildTopicsFromStage, without the limit of three.
        List<Topic> ret = new ArrayList<>();
        for (DiaryTag sd : selectedTag.getTagList()) {
            Topic topic = new Topic();
            topic.name = sd.getName();
            topic.imgUrl = sd.getImgUrl();
            topic.topicId = sd.getTagId();
            ret.add(topic);
        }
        return ret;
    }

    private void saveTopicIds() {
        // Rewrites the draft's "topics" entry with every current topic id, in list order,
        // replacing the previous list.
        List<Long> topicIds = new ArrayList<>();
        for (Topic topic : topics) {
            topicIds.add(topic.topicId);
        }
        DiaryDraft.getInstance().getDataMap().put("topics", topicIds);
    }

    public DiaryTag getSelectedTag() {
        return selectedTag;
    }

    public List<Topic> getTopics() {
        // Returns the live list, so changes made by the caller affect both the panel and the
        // draft.
        return topics;
    }

    //阶段选择完成后的事件回调
    public void onEvent(StageSelectEvent stageSelectEvent) {
        // EventBus in this library finds handlers by the onEvent method name.
        expandButton.setImageResource(R.drawable.common_arrow_downward);
        firstSelectPosition = stageSelectEvent.getFirstPosition();
        secondSelectPosition = stageSelectEvent.getSecondPosition();
        selectedTag = stageSelectEvent.getStage();
        // 更新头部视图
        if (ToolBox.isListEmpty(stageConfig.get(firstSelectPosition).getSecondDiaryStage())) {
            DiaryDraft.getInstance().getDataMap().put("weddingStage", selectedTag.getTagId());
            DiaryDraft.getInstance().getDataMap().remove("weddingSecondStage");
            ImageLoader.getInstance().load(selectedTag.getIconChecked()).placeholder(StageIcons.getSelectedIcon(selectedTag.getTagId())).scaleType(ImageView.ScaleType.CENTER_INSIDE).into(stageIcon);
            stageText.setText(selectedTag.getName() + "");
        } else {
            DiaryDraft.getInstance().getDataMap().put("weddingStage", stageConfig.get(firstSelectPosition).getTagId());
            DiaryDraft.getInstance().getDataMap().put("weddingSecondStage", selectedTag.getTagId());
            ImageLoader.getInstance().load(stageConfig.get(firstSelectPosition).getIconChecked()).placeholder(StageIcons.getSelectedIcon(stageConfig.get(firstSelectPosition).getTagId())).scaleType(ImageView.ScaleType.CENTER_INSIDE).into(stageIcon);
            stageText.setText(stageConfig.get(firstSelectPosition).getName() + "-" + selectedTag.getName());
        }

        // 关联到了Topic
        topics.clear();
        topics.addAll(buildTopicsFromStage());
        refreshTopics();
        // The listener is optional and runs last, after the draft and the views are updated.
        if (stageListener != null) {
            stageListener.onStageSelected(selectedTag);
        }
    }

    public void setStageListener(OnStageSelectedListener stageListener) {
        this.stageListener = stageListener;
    }

    public void onDestroy() {
        // Must be called when the host goes away; otherwise EventBus keeps this panel registered
        // and keeps delivering events to it.
        EventBus.getDefault().unregister(this);
    }
}
