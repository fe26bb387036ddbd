/*
 * Renders an article made of content nodes as list rows. Each row is a reusable empty container,
 * cleared and then filled by one builder chosen by the node's contentNodeIntType: text, picture,
 * video, multi-picture grid, title or end link. Pictures for the whole article sit in a separate
 * list that setData appends page by page, so tapping a single or long picture opens a browser over
 * all of them at the node's picIndex. A lone picture taller than 4096 is downloaded as a file with
 * Glide and shown in a subsampling view sized to the screen width. Other pictures go through
 * MultiPicsView or an ImageWrapper grid.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.MultiPicsView;
import com.dream.wedding.base.widget.imagebox.ImageWrapper;
import com.dream.wedding.base.widget.recycleView.RecycleLinearLayout;
import com.dream.wedding.bean.pojo.ContentNode;
import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.module.homepage.view.VideoItemShowView;
import com.dream.wedding.module.space.AllSpaceListActivity;
import com.dream.wedding.ui.preview.helper.SubsamplingScaleImageViewDragClose;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class ContentNodeAdapter extends ActivityListAdapter<ContentNode> {
	/**
	 * Screen width minus a dp_15 margin on each side, computed once at construction.
	 */
	int contentWidth;
	public int categoryType;
	/**
	 * Page record read from the activity at construction and handed to video views and text link
	 * formatters.
	 */
	private PageRecord pageInfo;
	private long sourceId;
	/**
	 * Pictures gathered across every loaded page; a node's picIndex points into this list when a
	 * preview opens.
	 */
	private List<Picture> pictureList;

	public ContentNodeAdapter(BaseFragmentActivity activity) {
		super(activity);
		pageInfo = activity.getCurrentPage();
		contentWidth = BaseApplication.getScreenWidth() - 2 * ToolBox.getDimensionPixelSize(R.dimen.dp_15);
		pictureList = new ArrayList<>();
	}

	/**
	 * With newPage the node list is replaced and the picture list emptied; otherwise nodes merge
	 * as in setItems and pictures are appended. An empty node list leaves the nodes untouched, but
	 * the picture list is still cleared and extended.
	 */
	public void setData(List<ContentNode> items, List<? extends Picture> picUrlList, boolean newPage, int categoryType, long sourceId) {
		super.setItems(items, newPage);
		this.categoryType = categoryType;
		this.sourceId = sourceId;
		if (newPage) {
			pictureList.clear();
		}
		pictureList.addAll(picUrlList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated only when there is no recycled view, so each row is one container reused
			// for any node type.
			convertView = ToolBox.getActivityLayoutInflater(activity).inflate(R.layout.view_empty_container, parent, false);
		}

		RecycleLinearLayout container = (RecycleLinearLayout)convertView;
		// Clears the children left by the previously bound node; otherwise a recycled row would
		// show the old node above the new one.
		container.recycleChild();
		ContentNode content = getItem(position);
		if (null != content) {
			// Any type other than the six handled here leaves the cleared container empty.
			switch (content.contentNodeIntType) {

				case 1:
					addTextNode(parent, container, content, position);
					break;

				case 2:
					addPictureNode(parent, container, content, position);
					break;

				case 3:
					addVideoNode(parent, container, content, position);
					break;

				case 4:
					// Type 4 with more than one picture uses the grid; one picture goes to
					// addPictureNode, which may still pick the long-picture path.
					if (content.pictureList.size() > 1) {
						addNinePicNode(parent, container, content, position);
					} else {
						addPictureNode(parent, container, content, position);
					}
					break;
				case 90:
					addTitleNode(parent, container, content, position);
					break;
				case 91:
					addEndNode(parent, container, content, position);
					break;
			}
		}

		return convertView;
	}

	/**
	 * 结尾节点，点击进入空间列表
	 */
	private void addEndNode(ViewGroup parent, RecycleLinearLayout container, ContentNode content, int position) {
		if (ToolBox.isStringEmpty(content.content)) {
			return;
		}

		TextView footer = (TextView)ToolBox.getActivityLayoutInflater(activity).inflate(R.layout.view_end_node, parent, false);
		container.addView(footer);
		// The first row gets no top gap, and later rows get dp_10.
		int topPaddingValue = isFirstItem(position) ? 0 : ToolBox.getDimensionPixelSize(R.dimen.dp_10);
		container.setPadding(0, topPaddingValue, 0, 0);
		container.setGravity(Gravity.CENTER);
		footer.setText(content.content);
		footer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the space list for this node's spaceId, with the page record read at click
				// time.
				AllSpaceListActivity.start(activity, content.spaceId, activity.getCurrentPage());
			}
		});

	}

	private void addTitleNode(ViewGroup parent, RecycleLinearLayout container, ContentNode content, int position) {
		View view = ToolBox.getActivityLayoutInflater(activity).inflate(R.layout.view_title_node, parent, false);
		container.addView(view);
		// Title rows always get a dp_15 top gap, whatever their position.
		container.setPadding(0, ToolBox.getDimensionPixelSize(R.dimen.dp_15), 0, 0);
		TextView titleTextView = view.findViewById(R.id.tv_case_area_title);
		titleTextView.setText(content.content);
	}

	private void addVideoNode(ViewGroup parent, LinearLayout container, ContentNode content, int position) {
		// A new VideoItemShowView is built on every bind, with sourceId passed as a string.
		container.addView(new VideoItemShowView(activity, pageInfo, content, categoryType, String.valueOf(sourceId)));
	}

	private void addTextNode(ViewGroup parent, LinearLayout container, ContentNode content, int position) {
		if (content.isEssay) {
			TextView essayTextView = (TextView)ToolBox.getActivityLayoutInflater(activity).inflate(R.layout.view_essay_text_node, parent, false);
			container.addView(essayTextView);
			// On the first row the top padding is the literal 10, in pixels; on other rows it is
			// the dp_15 dimension.
			int topPaddingValue = isFirstItem(position) ? 10 : ToolBox.getDimensionPixelSize(R.dimen.dp_15);
			container.setGravity(Gravity.LEFT);
			container.setPadding(ToolBox.getDimensionPixelSize(R.dimen.dp_15), topPaddingValue, ToolBox.getDimensionPixelSize(R.dimen.dp_15), 0);
			if (content.textContent != null) {
				// The cleaned text is written back into the node, so a later bind of the same node
				// cleans text that is already cleaned.
				content.textContent = HtmlCleaner.clean(content.textContent);
				SpannableString spaceString = new SpannableString(content.textContent);
				// Adds mention and topic spans to the text; ClickSpanMovementMethod makes those
				// spans respond to taps.
				RichTextUtils.applyMentionAndTopicLinks(spaceString, pageInfo);
				essayTextView.setText(spaceString);
				essayTextView.setMovementMethod(ClickSpanMovementMethod.getInstance());
			}
		} else {
			TextView tv = (TextView)ToolBox.getActivityLayoutInflater(activity).inflate(R.layout.view_textnode, parent, false);
			container.addView(tv);
			// The reverse of the essay case: the first row gets dp2px(15) and later rows get the
			// literal 10 pixels.
			int topPaddingValue = isFirstItem(position) ? ToolBox.dp2px(15) : 10;
			container.setPadding(ToolBox.getDimensionPixelSize(R.dimen.dp_15), topPaddingValue, ToolBox.getDimensionPixelSize(R.dimen.dp_15), 0);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			// Prefers textContent, falls back to content, and shows empty text when both are
			// empty.
			if (!ToolBox.isStringEmpty(content.textContent)) {
				LinkTextFormatter formatter = LinkTextFormatter.create(activity, pageInfo);
				tv.setText(formatter.format(content.textContent));
				tv.setMovementMethod(LinkMovementMethod.getInstance());
			} else if (!ToolBox.isStringEmpty(content.content)) {
				LinkTextFormatter formatter = LinkTextFormatter.create(activity, pageInfo);
				tv.setText(formatter.format(content.content));
				tv.setMovementMethod(LinkMovementMethod.getInstance());
			} else {
				tv.setText("");
			}
		}

	}

	private void addPictureNode(ViewGroup parent, LinearLayout container, final ContentNode content, int position) {
		// Takes the long path only for exactly one picture whose height exceeds 4096. For example,
		// a height of 5000 goes long, while 4096 stays with MultiPicsView.
		if (content.pictureList != null && content.pictureList.size() == 1
				&& content.pictureList.get(0).height > 4096) {
			addLongPictureNode(parent, container, content, position);
		} else {
			MultiPicsView picsView = (MultiPicsView)ToolBox.getActivityLayoutInflater(activity).inflate(R.layout.view_img_node, parent, false);
			container.addView(picsView);
			int topPaddingValue = isFirstItem(position) ? 0 : ToolBox.getDimensionPixelSize(R.dimen.dp_10);
			container.setPadding(0, topPaddingValue, 0, 0);
			picsView.setImages(content.pictureList);
			picsView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Always previews the article-wide pictureList; picIndex is used only when
					// that list has entries, else index 0.
					if (pictureList == null || pictureList.size() == 0) {
						previewImages(pictureList, 0);
					} else {
						previewImages(pictureList, content.picIndex);
					}
				}
			});
		}
	}

	private void addLongPictureNode(ViewGroup parent, LinearLayout container, final ContentNode content, int position) {
		View longImageViewContainer = ToolBox.getActivityLayoutInflater(activity).inflate(R.layout.content_node_long_pic, parent, false);
		final SubsamplingScaleImageViewDragClose longImageView = longImageViewContainer.findViewById(R.id.image);
		// Same preview behaviour as a normal picture: the whole article's pictures, starting at
		// picIndex.
		longImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (pictureList == null || pictureList.size() == 0) {
					previewImages(pictureList, 0);
				} else {
					previewImages(pictureList, content.picIndex);
				}
			}
		});
		// Any exception while sizing the view or starting the load is printed, and the row keeps
		// only what was added before it.
		try {
			Picture originPicture = content.pictureList.get(0);
			float originWidth = originPicture.width;
			float originHeight = originPicture.height;
			ViewGroup.LayoutParams liplp = longImageView.getLayoutParams();
			liplp.width = ToolBox.getScreenWidth(activity) - ToolBox.dp2px(30);
			// The height keeps the picture's aspect ratio at the display width. For example, a
			// display width of 990 and a 1000×6000 picture give a ratio of 6 and a height of 5940.
			liplp.height = (int)((ToolBox.getScreenWidth(activity) - ToolBox.dp2px(30)) * (originHeight / originWidth));
			longImageView.setLayoutParams(liplp);
			// 添加到容器
			container.addView(longImageViewContainer);
			int topPaddingValue = isFirstItem(position) ? 0 : ToolBox.getDimensionPixelSize(R.dimen.dp_10);
			container.setPadding(0, topPaddingValue, 0, 0);
			// 显示长图
			longImageView.setZoomEnabled(false);
			int dstWidth = liplp.width;
			int dstHeight = liplp.height;
			String url = originPicture.url;
			// Requests an image URL sized to the display box, computed from the original
			// dimensions.
			final String imageUrl = OssImageUrlBuilder.buildImageUrlByWidth(url, dstWidth, dstHeight, (int)originWidth, (int)originHeight);
			longImageView.setBackgroundResource(R.color.b5);
			// High priority, all disk caching, and the logo thumbnail while loading.
			RequestOptions requestOptions = new RequestOptions().priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.ALL)
					.placeholder(R.drawable.logo_thum);
			// downloadOnly delivers a local File rather than a bitmap, because the subsampling
			// view loads the image from a file URI.
			final SimpleTarget<File> longImageViewTarget = new SimpleTarget<File>() {
				@Override
				public void onLoadStarted(@Nullable Drawable placeholder) {
					super.onLoadStarted(placeholder);

				}

				@Override
				public void onLoadFailed(@Nullable Drawable errorDrawable) {
					super.onLoadFailed(errorDrawable);
					// 失败后不带选项重新加载
					Glide.with(longImageView.getContext()).downloadOnly().load(imageUrl).into(new SimpleTarget<File>() {
						@Override
						public void onLoadStarted(@Nullable Drawable placeholder) {
							super.onLoadStarted(placeholder);
						}

						@Override
						public void onLoadFailed(@Nullable Drawable errorDrawable) {
							super.onLoadFailed(errorDrawable);
						}

						@Override
						public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
							showLongPicture(resource, longImageView);
						}
					});
				}

				@Override
				public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
					showLongPicture(resource, longImageView);
				}
			};

			Glide.with(longImageView.getContext())
					.downloadOnly()
					.apply(requestOptions)
					.load(imageUrl)
					.into(longImageViewTarget);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads only the file's dimensions, without decoding pixels. The view is then resized from the
	 * real file dimensions, since the delivered image may not match the picture metadata.
	 */
	private void showLongPicture(File resource, SubsamplingScaleImageViewDragClose longImageView) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(resource.getAbsolutePath(), options);
		float bitmapWidth = options.outWidth;
		float bitmapHeight = options.outHeight;
		float ww = (bitmapHeight / bitmapWidth);
		ViewGroup.LayoutParams ll = longImageView.getLayoutParams();
		ll.width = ToolBox.getAppScreenWidth() - ToolBox.dp2px(30);
		ll.height = (int)(ll.width * ww);
		longImageView.setLayoutParams(ll);
		// Zoom and pan are both off, so touches on the long picture do not scroll or zoom it
		// inside the list.
		longImageView.setZoomEnabled(false);
		longImageView.setPanEnabled(false);
		// Scales the bitmap width to the view width, anchored at the top-left. For example, 1020
		// / 1000 gives 1.02.
		float zoom = ll.width / bitmapWidth;
		longImageView.setImage(ImageSource.uri(Uri.fromFile(new File(resource.getAbsolutePath()))),
				new ImageViewState(zoom, new PointF(0, 0), 0));
	}

	private void addNinePicNode(ViewGroup parent, RecycleLinearLayout container, final ContentNode content, int position) {
		ImageWrapper wrapper = (ImageWrapper)ToolBox.getActivityLayoutInflater(activity).inflate(R.layout.view_9pic_node, parent, false);
		container.addView(wrapper);

		int topPaddingValue = isFirstItem(position) ? 0 : ToolBox.getDimensionPixelSize(R.dimen.dp_10);
		container.setPadding(ToolBox.dp2px(15), topPaddingValue, ToolBox.dp2px(15), 0);

		// Grid taps preview only this node's own pictures at the tapped index, not the
		// article-wide list.
		wrapper.setAdapter(new PictureBase(activity, content.pictureList) {
			@Override
			public void onImageItemClick(Context context, ImageWrapper parent, int position, List<Picture> datas) {
				previewImages(datas, position);
			}
		});
	}

	private void previewImages(List<Picture> datas, int position) {
		// Opens the browser over datas at position, always with original images and a download
		// button. Click-to-close and drag-to-close are off, so the close button is the only way
		// out.
		ImageBrowserBuilder.getInstance().with(activity).setIndex(position).setImageList(datas)
				.setShowIndicator(false)
				.setShowDownButton(true)
				.setDisplayMode(ImageBrowserBuilder.ImageDisplayMode.AlwaysOrigin)
				.setFolderName("mhl_download_pic")
				.setScaleLevel(1, 3, 8)
				.setZoomTransitionDuration(300)
				.setClickCloseEnabled(false)
				.setDragCloseEnabled(false)
				.setShowCloseButton(true)
				.start();
	}

	private boolean isFirstItem(int position) {
		// Only position 0 counts as first; the builders use this to drop or shrink the top
		// padding.
		return position == 0;
	}

}
