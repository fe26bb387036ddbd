/*
 * Lets the user pick a cover frame from a local video and posts that frame to EventBus when
 * confirmed. onCreate reads the media passed in by start, sizes the frame list from the video
 * duration and shows the first frame as the preview. It then extracts thumbnails on a background
 * executor and hands each one back to the UI thread, where it is appended to the adapter. Tapping
 * a thumbnail replaces both the preview and currentFrame, which the title bar's right button posts
 * as a FrameEvent before finishing.
 */
package com.dream.wedding.ui.publish;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.bean.eventbus.FrameEvent;
import com.dream.wedding.ui.publish.tool.SingleCallback;
import com.dream.wedding.ui.publish.tool.VideoTrimmerUtil;
import com.luck.picture.lib.entity.LocalMedia;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import de.greenrobot.event.EventBus;

import unnamed.BackgroundExecutor;
import unnamed.ToolBox;
import java.io.IOException;

@NBSInstrumented
public class VideoTrimmerActivity extends BaseFragmentActivity {

  @BindView(R.id.recyclerView) RecyclerView recyclerView;
  @BindView(R.id.title_view) TitleView titleView;
  @BindView(R.id.image) ImageView image;
  @BindView(R.id.top) View top;
  @BindView(R.id.bottom) View bottom;
  @BindView(R.id.image_layout) RelativeLayout imageLayout;
  @BindView(R.id.play_image) ImageView playImage;
  /**
   * Stores media under "MEDIA_INFO_LOCAL", the key onCreate reads back; the Parcelable cast
   * selects the Parcelable overload of putExtra.
   */
  public static void start(BaseFragmentActivity activity, LocalMedia media) {
    Intent intent = new Intent(activity, VideoTrimmerActivity.class);
    intent.putExtra("MEDIA_INFO_LOCAL", (Parcelable) media);
    activity.startActivity(intent);
  }

  /**
   * Duration taken from the media; it sizes frameCount and also serves as the end of the thumbnail
   * range.
   */
  private long duration = 0;
  private LocalMedia media;
  /**
   * The frame posted on confirm: the first frame from onCreate, then whichever thumbnail was
   * tapped last.
   */
  private Bitmap currentFrame;
  /**
   * Number of thumbnails requested from the background extraction, set by calculateFrameCount.
   */
  private int frameCount;
  VideoTrimmerAdapter adapter;
  @BindView(R.id.root_layout) LinearLayout rootLayout;
  @BindView(R.id.empty_view) EmptyView emptyView;
  public NBSTraceUnit _nbs_trace;

  @Override public String getPageName() {
    return null;
  }

  @Override public int getLayoutId() {
    return R.layout.activity_video_frame_select;
  }

  /**
   * Order matters: initFrameList sets the adapter, duration and frameCount before
   * loadThumbnails uses them. extractFirstFrame sets currentFrame, so confirming without tapping a
   * thumbnail still posts the first frame.
   */
  @Override public void onCreate(Bundle savedInstanceState) {
    NBSTraceEngine.startTracing(getClass().getName());
    super.onCreate(savedInstanceState);
    disableTouch();
    media = getIntent().getParcelableExtra("MEDIA_INFO_LOCAL");
    setupTitleBar();

    initFrameList();

    Bitmap firstFrame = extractFirstFrame();
    //修改了iamgeview高度
    showPreview(firstFrame);

    //加载缩略图
    loadThumbnails(this, Uri.parse(media.getCompressPath()), frameCount, 0,
        duration);
    NBSTraceEngine.exitMethod();
  }

  private void initFrameList() {
    // The empty view is bound over the root layout and shows loading until the thumbnail callback
    // reports completion.
    emptyView.bindView(rootLayout);
    emptyView.showLoading();
    recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,
        false));
    adapter = new VideoTrimmerAdapter(this);
    recyclerView.setAdapter(adapter);

    // Tapping a thumbnail makes it both the preview and the frame the confirm button will post.
    adapter.setItemClickListener(new VideoTrimmerAdapter.ItemClickListener() {
      @Override public void onItemClick(Bitmap bitmap) {
        currentFrame = bitmap;
        showPreview(bitmap);
      }
    });
    calculateFrameCount();
  }

  /**
   * Requests 20 thumbnails for any duration up to 300000, then scales linearly. For example,
   * 600000 gives 600000 / 300000 * 20 = 40 and 450000 gives 30, with any fraction dropped by the
   * int cast.
   */
  private void calculateFrameCount() {
    duration = media.getDuration();
    if (duration <= 300_000) {
      frameCount = 20;
    } else {
      frameCount = (int) (duration * 1.0f / (300_000f) * 20);
    }
  }

  private void setupTitleBar() {
    titleView.setStyle(TitleView.STYLE_LEFT_ICON_CENTER_TEXT_RIGHT_TEXT)
        .setCenterText((CharSequence) "设置封面图")
        .setLeftClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // Back closes the screen without posting anything.
            finish();
            NBSActionInstrumentation.onClickEventExit();
          }
        })
        .setRightText("确定")
        .setRightClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // Posts currentFrame on the default EventBus and then closes the screen.
            EventBus.getDefault().post(new FrameEvent(currentFrame));
            finish();
            NBSActionInstrumentation.onClickEventExit();
          }
        })
        .setBackgroundColor(getResources().getColor(R.color.white));
  }

  private Bitmap extractFirstFrame() {
    MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
    mediaMetadataRetriever.setDataSource(media.getCompressPath());
    // Asks for the frame at time zero and stores it in currentFrame as a side effect, as well as
    // returning it.
    currentFrame = mediaMetadataRetriever.getFrameAtTime(0);
    // release is declared to throw IOException, so it has to be caught; a failure here is only
    // printed.
    try {
      mediaMetadataRetriever.release();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return currentFrame;
  }

  private void showPreview(Bitmap bitmap) {
    int bitmapHeight = bitmap.getHeight();
    int bitmapWidth = bitmap.getWidth();
    // Despite its name, width is the preview height that keeps the frame's aspect ratio across the
    // full screen width. A 1920x1080 frame on a 1080-pixel-wide screen gives 1080 / 1920 * 1080 =
    // 607.
    int width = (int) ((float) bitmapHeight / bitmapWidth * (float) ToolBox.getDisplayMetrics().widthPixels);

    image.setImageBitmap(bitmap);
    // Landscape frames: only the top view shows, as tall as the bitmap's pixel height, and both
    // the image and its container take the scaled height.
    if (bitmapWidth > bitmapHeight) {
      //图片宽大于高
      top.setVisibility(View.VISIBLE);
      bottom.setVisibility(View.GONE);
      top.setLayoutParams(new RelativeLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, bitmapHeight));
      image.setLayoutParams(new RelativeLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, width));
      imageLayout.setLayoutParams(new LinearLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, width));
    } else{
      //图片高
          top.setVisibility(View.VISIBLE);
          // Portrait or square frames: the top and bottom views both show, with top fixed at 100dp
          // and the image at 335dp whatever the frame size.
          bottom.setVisibility(View.VISIBLE);
          top.setLayoutParams(new RelativeLayout.LayoutParams(
              ViewGroup.LayoutParams.MATCH_PARENT,
              ToolBox.dp2px(100)));
      image.setLayoutParams(new RelativeLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, ToolBox.dp2px(335)));
    }
  }

  private void loadThumbnails(final Context context, final Uri uri, final int frameCount, final long startMs, final long endMs) {
    // Extraction runs off the main thread through BackgroundExecutor, requesting frameCount
    // thumbnails between startMs and endMs of the video at uri.
    BackgroundExecutor.execute(new Runnable() {
      @Override public void run() {
        VideoTrimmerUtil.shootVideoThumbInBackground(context, uri,
            frameCount, startMs, endMs, new SingleCallback() {
              @Override public void onSingleCallback(Object bitmap, Object interval) {
                onThumbnail((Bitmap) bitmap, (Integer) interval);
              }

              public void onThumbnail(final Bitmap bitmap, Integer interval) {
                // Null thumbnails are skipped. The others are posted to the UI thread because the
                // adapter and RecyclerView may only be changed there.
                if (bitmap != null) {
                  runOnUiThread(new Runnable() {
                    @Override public void run() {
                      adapter.addBitmap(bitmap);
                    }
                  });
                }
              }

              @Override public void onCompleted() {
                // On completion the empty view switches from loading to content, but only if the
                // field is still set.
                runOnUiThread(new Runnable() {
                  @Override public void run() {
                    if (emptyView != null) {
                      emptyView.showContent();
                    }
                  }
                });
              }
            });
      }
    });
  }

  @Override public void onPostCreate(Bundle savedInstanceState) {
    // The lifecycle overrides below report each callback to the NBS instrumentation agent by class
    // name, around the call to super.
    NBSAppInstrumentation.onPostCreateEvent(getClass().getName());
    super.onPostCreate(savedInstanceState);
  }

  @Override public void onPostResume() {
    NBSAppInstrumentation.onPostResumeEvent(getClass().getName());
    super.onPostResume();
  }

  @Override protected void onRestart() {
    NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
    super.onRestart();
    NBSAppInstrumentation.activityRestartEndIns();
  }

  @Override public void onResume() {
    NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
    super.onResume();
  }

  @Override public void onStart() {
    NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
    super.onStart();
  }

  @Override public void onStop() {
    NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
    super.onStop();
  }
}
