/*
 * Fills a diary section inside a given item view: a vertical list of diary articles, a count
 * title, and links to the user's homepage. The constructor looks up the child views and builds the
 * adapter once, so bind can be called again with new data. Each bind replaces the list, re-sets
 * the more button's listener and rebuilds the footer. The item view's context must be a
 * BaseFragmentActivity, because it is cast on construction.
 */
package unnamed;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.article.ArticleBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.User;
import com.dream.wedding.module.user.UserHomepageActivity;
import com.dream.wedding.ui.detail.diary.DiaryDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class DiarySectionHolder {

	private RecyclerView diaryRecycler;

	private ArticleBaseAdapter diaryAdapter;

	private BaseFragmentActivity activity;

	private TextView countTitle;
	private TextView moreButton;

	private View itemView;

	private PageRecord statInfo;

	public DiarySectionHolder(View itemView, PageRecord statInfo) {
		this.itemView = itemView;
		this.statInfo = statInfo;
		this.activity = (BaseFragmentActivity) itemView.getContext();
		initViews();
	}

	private void initViews() {
		countTitle = itemView.findViewById(R.id.diary_count_title_tv);
		moreButton = itemView.findViewById(R.id.diary_more);

		diaryRecycler = itemView.findViewById(R.id.diary_recyclerview);
		// Nested scrolling is off, so the list moves with its enclosing scroll container instead
		// of scrolling on its own.
		diaryRecycler.setHasFixedSize(true);
		diaryRecycler.setNestedScrollingEnabled(false);
		diaryRecycler.setLayoutManager(new LinearLayoutManager(activity, OrientationHelper.VERTICAL, false));

		// The adapter uses video mode, rank display and footer style 1. It gets the same page
		// record that the click handlers forward to the detail screen.
		diaryAdapter = new ArticleBaseAdapter.Builder(statInfo)
				.setVideoMode(true)
				.setShowRank(true)
				.setFooterStyle(1)
				.build();

		diaryRecycler.addItemDecoration(new LinearPaddingItemDecoration(ToolBox.dp2px(10), ToolBox.dp2px(10), ToolBox.dp2px(0)));
		diaryRecycler.setAdapter(diaryAdapter);
		diaryAdapter.setOnItemClickListener((adapter, view, position) -> {
            onDiaryClick(adapter,view,position);
		});

	}

	/**
	 * Takes the tapped item by position from the adapter data and opens its detail screen by
	 * articleId, passing the page record along.
	 */
	private void onDiaryClick(BaseQuickAdapter adapter, View view, int position) {
		ArticleBase diary = (ArticleBase) adapter.getData().get(position);
		DiaryDetailActivity.startWithArticleId(activity, diary.articleId, statInfo);
	}




	/**
	 * user is read only inside the click handlers, so it must be non-null by the time either link
	 * is tapped, because its guid is used there.
	 */
	public void bind(List<ArticleBase> diaries, int diaryCount, User user) {
		diaryAdapter.setNewData(diaries);
		moreButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				// isFastDoubleClick filters rapid repeat taps so that the homepage is not started
				// twice.
				if (!ToolBox.isFastDoubleClick()) {
					UserHomepageActivity.start(activity,activity.getCurrentPage(), user.guid,1);
				}
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		countTitle.setText(diaryCount + "篇");

		// Footers are cleared first, so repeated bind calls never leave more than one footer.
		diaryAdapter.removeAllFooterView();
		// Only counts above 6 get the read-more footer. A diaryCount of 6 adds none; a count of 7
		// adds a footer whose text ends in (7).
		if(diaryCount>6){
			//日记数大于6增加footer
			View footView = LayoutInflater.from(activity).inflate(R.layout.more_diary_footer,null);
			TextView tvReadMore = footView.findViewById(R.id.tv_read_more);
			tvReadMore.setText("查看楼主更多日记 (" + diaryCount + ")");
			footView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NBSActionInstrumentation.onClickEventEnter(v, this);
					if (!ToolBox.isFastDoubleClick()) {
						UserHomepageActivity.start(activity,activity.getCurrentPage(), user.guid,1);
					}
					NBSActionInstrumentation.onClickEventExit();
				}
			});
			diaryAdapter.addFooterView(footView);
		}
	}

}
