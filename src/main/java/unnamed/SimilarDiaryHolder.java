/*
 * Shows similar diaries as a list inside a given item view, with a count title and an end footer,
 * and opens a diary's detail screen on tap. The views and the adapter are set up once in the
 * constructor, and bind supplies the data.
 */
package unnamed;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.article.ArticleBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.ui.detail.diary.DiaryDetailActivity;

import java.util.List;

public class SimilarDiaryHolder {

	private RecyclerView recyclerView;

	private ArticleBaseAdapter similarAdapter;

	private BaseFragmentActivity activity;

	private TextView countTitle;

	private View itemView;

	private PageRecord statInfo;

	public SimilarDiaryHolder(View itemView, PageRecord statInfo) {
		this.itemView = itemView;
		this.statInfo = statInfo;
		this.activity = (BaseFragmentActivity) itemView.getContext();
		initViews();
	}

	private void initViews() {
		countTitle = itemView.findViewById(R.id.similar_diary_title_tv);
		recyclerView = itemView.findViewById(R.id.similar_diary_recyclerview);
		recyclerView.setHasFixedSize(true);
		recyclerView.setNestedScrollingEnabled(false);
		recyclerView.setLayoutManager(new LinearLayoutManager(activity, OrientationHelper.VERTICAL, false));

		recyclerView.addItemDecoration(new LinearPaddingItemDecoration(ToolBox.dp2px(10), ToolBox.dp2px(10), ToolBox.dp2px(0)));
		// The adapter uses video mode and footer style 1, with the page record that item clicks
		// forward to the detail screen.
		similarAdapter = new ArticleBaseAdapter.Builder(statInfo).setVideoMode(true).setFooterStyle(1).build();
		recyclerView.setAdapter(similarAdapter);
		similarAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// Takes the tapped diary by position from the adapter data and opens it by
				// articleId with the same page record.
				ArticleBase diary = (ArticleBase) adapter.getData().get(position);
				DiaryDetailActivity.startWithArticleId(activity, diary.articleId, statInfo);
			}
		});
	}

	/**
	 * similarDiaries must be non-null, because its size is read for the title. For 4 diaries, the
	 * title is 4 followed by the count unit.
	 */
	public void bind(List<ArticleBase> similarDiaries) {
		similarAdapter.setNewData(similarDiaries);
		countTitle.setText(similarDiaries.size() + "篇");
		// The footer is inflated against the list's parent only to get layout params, without
		// being attached there, and is then added after the rows. Each call to bind adds one more
		// footer view to the adapter.
		similarAdapter.addFooterView(LayoutInflater.from(activity).inflate(R.layout.detail_footer_end, (ViewGroup) recyclerView.getParent(), false));
	}

}
