/*
 * Shows a product's preview of related diary articles: a horizontal list of at most three article
 * cards, plus a tappable header and a count row. The constructor binds the views through
 * ButterKnife and then builds the list. Callers then call bindData with the articles, the total
 * count and the product, and call unbind when the view is released. Tapping a card reports event 2
 * to a hosting ComboDetailActivity and opens that article's diary detail. Tapping the header or
 * the count row opens the full list for the product. The activity and its page record are captured
 * once at construction and shared by every click handler.
 */
package com.dream.wedding.ui.detail.product.holder;

import com.bumptech.glide.Priority;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.CircleImageView;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.base.widget.divider.VerticalDividerItemDecoration;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.ui.detail.diary.DiaryDetailActivity;
import com.dream.wedding.ui.detail.product.AllShowActivity;
import com.dream.wedding.ui.detail.product.ComboDetailActivity;

import java.util.List;

import unnamed.ImageLoader;
import unnamed.PageRecord;
import unnamed.RoundedCornersTransformation;
import unnamed.ToolBox;
import unnamed.OssImageUrlBuilder;
import unnamed.CollectionUtil;

public class ProductShowHolder {
	public View rootView;
	@BindView(R.id.show_count_tv) FontSsTextView countTv;
	@BindView(R.id.show_recyclerview) RecyclerView showRecyclerView;
	@BindView(R.id.show_layout) LinearLayout showlayout;
	@BindView(R.id.count_layout)
	LinearLayout countLayout;
	@BindView(R.id.header_layout)
	 RelativeLayout headerLayout;
	private ProductShowAdapter adapter;
	private LinearLayoutManager layoutManager;
	private PageRecord pageRecord;
	protected Unbinder unbinder;
	private BaseFragmentActivity activity;

	/**
	 * Binding must come first because initRecyclerView dereferences the bound fields. activity
	 * must also be assigned before that call, since the divider builder and the layout manager
	 * both take it.
	 */
	public ProductShowHolder(View root, BaseFragmentActivity activity) {
		this.rootView = root;
		unbinder = ButterKnife.bind(this, rootView);
		this.activity = activity;
		pageRecord = activity.getCurrentPage();
		initRecyclerView();
	}

	/**
	 * bindToRecyclerView has to come before setEmptyView(int), because BaseQuickAdapter inflates
	 * the empty layout against the bound RecyclerView and refuses to do so when none is bound. The
	 * empty layout then appears whenever the data list is empty.
	 */
	private void initRecyclerView() {
		showRecyclerView.setHasFixedSize(true);
		showRecyclerView.setNestedScrollingEnabled(false);
		showRecyclerView.addItemDecoration(new VerticalDividerItemDecoration.Builder(activity)
				.size(1)
				.colorResId(R.color.color_f7f3f3)
				.build());
		layoutManager = new LinearLayoutManager(
				activity, LinearLayoutManager.HORIZONTAL, false);
		showRecyclerView.setLayoutManager(layoutManager);
		adapter = new ProductShowAdapter(R.layout.product_show_item);
		adapter.bindToRecyclerView(showRecyclerView);
		adapter.setEmptyView(R.layout.empty_no_show_data);
		showRecyclerView.setAdapter(adapter);
	}


	public void hide() {
		rootView.setVisibility(View.GONE);
	}


	/**
	 * Each call replaces the adapter data and all three click listeners. counts is shown as given,
	 * so it can exceed the number of cards: with five articles and counts 12, three cards appear
	 * and the label reads 12.
	 */
	public void bindData(List<ArticleBase> pictures, int counts, final ProductBase productInfo) {
		// at most three items are shown
		if (pictures.size() >= 3) {
			// subList returns a view over the caller's list, so the adapter holds a window onto
			// that list rather than a separate one.
			pictures = pictures.subList(0, 3);
		}
		adapter.setNewData(pictures);
		adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// Tracking is reported before navigation starts. The item is read from the
				// adapter's current data, so position indexes the trimmed list.
				notifyComboDetail(2);
				ArticleBase item = (ArticleBase) adapter.getData().get(position);
				DiaryDetailActivity.startWithArticleId(activity, item.articleId, pageRecord);
			}
		});

		// The count row and the header open the same screen, using the product captured from this
		// bindData call.
		countLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				AllShowActivity.launch(activity, pageRecord, productInfo);
			}
		});

		headerLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				AllShowActivity.launch(activity, pageRecord, productInfo);
			}
		});
		countTv.setText(counts + "");

	}

	/**
	 * unbinder is never cleared here, so a second call reaches the binding's unbind again, which
	 * throws IllegalStateException.
	 */
	public void unbind() {
		if (unbinder != null){
			unbinder.unbind();
		}
	}

	public View getShowLayout(){
		return showlayout;
	}

	/**
	 * Does nothing unless the hosting activity is a ComboDetailActivity; event is passed through
	 * unchanged.
	 */
	private void notifyComboDetail(int event) {
		if(activity instanceof ComboDetailActivity) {
			((ComboDetailActivity) activity).trackBackClick(event);
		}
	}

	/**
	 * Renders one card per article into product_show_item: a rounded cover, the author's avatar
	 * and nickname, and the title.
	 */
	class ProductShowAdapter extends BaseQuickAdapter<ArticleBase, WeddingBaseViewHolder> {

		public ProductShowAdapter(int layoutResId) {
			super(layoutResId);
		}

		@Override
		protected void convert(WeddingBaseViewHolder holder, ArticleBase item) {
			ImageView coverIm = (ImageView) holder.getView(R.id.cover_img);
			ViewGroup.LayoutParams layoutParams = coverIm.getLayoutParams();
			// The cover loads only when the article has a non-null first cover image. The URL is
			// built from the ImageView's layout width and height together with the image's own
			// width and height, so the requested size follows the layout params.
			if (!ToolBox.isListEmpty(item.diaryCoverImageList) && !CollectionUtil.isNull(item.diaryCoverImageList.get(0))) {
				String url = item.diaryCoverImageList.get(0).url;
				ImageLoader.getInstance().load(
						OssImageUrlBuilder.buildImageUrlByWidth(url,
								layoutParams.width,
								layoutParams.height,
								item.diaryCoverImageList.get(0).width,
								item.diaryCoverImageList.get(0).height))
						.size(layoutParams.width, layoutParams.height)
						.priority(Priority.HIGH)
						.transform(new RoundedCornersTransformation(activity, 4))
						.into(coverIm);
			}

			CircleImageView headerView = (CircleImageView) holder.getView(R.id.header_img);
			// Avatar and nickname are both skipped when the article has no user. The avatar alone
			// is skipped when its URL string is empty; otherwise it is requested at 20 dp square.
			if (!CollectionUtil.isNull(item.user)) {
				if (!ToolBox.isStringEmpty(item.user.headImage)) {
					ImageLoader.getInstance().load(
							OssImageUrlBuilder.getImageUrl(item.user.headImage,
									ToolBox.dp2px(20), ToolBox.dp2px(20)))
							.placeholder(R.drawable.headicon_default).into(headerView);
				}
				holder.setText(R.id.name_tv, item.user.nickName + "");
			}
			// A null or empty title becomes an empty string, so a recycled row's TextView is
			// always overwritten.
			String titleTxt = ToolBox.isStringEmpty(item.title) ? "" : item.title;
			TextView tvTitle = (TextView) holder.getView(R.id.tv_diary_title);
			tvTitle.setText(titleTxt);
		}
	}
}
