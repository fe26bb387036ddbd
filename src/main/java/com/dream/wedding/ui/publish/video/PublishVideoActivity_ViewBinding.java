/*
 * Connects the publish-video screen's layout to its activity: it fills twelve view fields of the
 * activity and sends clicks from eight views to the activity's single onViewClicked method. The
 * constructor looks up each view by id inside the source view, casts it where the activity keeps a
 * field, and also stores its own reference to every clickable view. unbind reverses the work: it
 * nulls the activity's fields and removes each click listener through those stored references. The
 * constructor must run first, and unbind may run only once, because a second call throws.
 */
package com.dream.wedding.ui.publish.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.EmojiKeyboard;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.base.widget.TitleView;
import com.io.emojicon.EmojiconEditText;

public class PublishVideoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind uses null here as its "already
   * cleared" marker.
   */
  private PublishVideoActivity target;

  /**
   * Each of the eight xxxView fields keeps the clickable view independently of the activity's
   * fields, so unbind can remove its listener even for the three views (topic, at, add video) the
   * activity holds no field for.
   */
  private View addEmotionIvView;

  private View locationLayoutView;

  private View closeIconView;

  private View addCoverIconView;

  private View selectVideoIvView;

  private View addTopicIvView;

  private View addAtIvView;

  private View addVideoIvView;

  @UiThread
  public PublishVideoActivity_ViewBinding(PublishVideoActivity target) {
    // Searches the whole window through its decor view, so the content view must already be set;
    // otherwise the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishVideoActivity_ViewBinding(final PublishVideoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view has another type;
    // the quoted string is used only to name the field in that error.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EmojiconEditText.class);
    target.locationTv = Utils.findRequiredViewAsType(source, R.id.location_tv, "field 'locationTv'", TextView.class);
    // Clickable fields take two steps: the uncast view is found first, so the same reference can
    // be cast into the field, stored for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.add_emotion_iv, "field 'addEmotionIv' and method 'onViewClicked'");
    target.addEmotionIv = Utils.castView(view, R.id.add_emotion_iv, "field 'addEmotionIv'", ImageView.class);
    addEmotionIvView = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread has run a
    // posted reset, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All eight listeners pass the clicked view to the same method, which has to tell the
        // sources apart by the view's id.
        target.onViewClicked(v);
      }
    });
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'bottomBar'", LinearLayout.class);
    target.faceLl = Utils.findRequiredViewAsType(source, R.id.face_ll, "field 'faceLl'", EmojiKeyboard.class);
    view = Utils.findRequiredView(source, R.id.location_layout, "field 'locationLayout' and method 'onViewClicked'");
    target.locationLayout = Utils.castView(view, R.id.location_layout, "field 'locationLayout'", RelativeLayout.class);
    locationLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.videoCoverImg = Utils.findRequiredViewAsType(source, R.id.video_cover_img, "field 'videoCoverImg'", ImageView.class);
    target.videoPlayDuration = Utils.findRequiredViewAsType(source, R.id.video_play_duration, "field 'videoPlayDuration'", FontSsTextView.class);
    view = Utils.findRequiredView(source, R.id.close_icon, "field 'closeIcon' and method 'onViewClicked'");
    target.closeIcon = Utils.castView(view, R.id.close_icon, "field 'closeIcon'", ImageView.class);
    closeIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_cover_icon, "field 'addCoverIcon' and method 'onViewClicked'");
    target.addCoverIcon = Utils.castView(view, R.id.add_cover_icon, "field 'addCoverIcon'", FontSsTextView.class);
    addCoverIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_video_iv, "field 'selectVideoIv' and method 'onViewClicked'");
    target.selectVideoIv = Utils.castView(view, R.id.select_video_iv, "field 'selectVideoIv'", ImageView.class);
    selectVideoIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Listener-only binding: the activity has no field for this view, so only the method appears
    // in the error description.
    view = Utils.findRequiredView(source, R.id.add_topic_iv, "method 'onViewClicked'");
    addTopicIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_at_iv, "method 'onViewClicked'");
    addAtIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_video_iv, "method 'onViewClicked'");
    addVideoIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishVideoActivity target = this.target;
    // A second unbind lands here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a later call fails fast instead of working on a
    // half-cleared activity.
    this.target = null;

    target.titleView = null;
    target.etInput = null;
    target.locationTv = null;
    target.addEmotionIv = null;
    target.bottomBar = null;
    target.faceLl = null;
    target.locationLayout = null;
    target.videoCoverImg = null;
    target.videoPlayDuration = null;
    target.closeIcon = null;
    target.addCoverIcon = null;
    target.selectVideoIv = null;

    // Removing the listeners drops the anonymous classes' captured reference to the activity, not
    // just the binding's reference to the views.
    addEmotionIvView.setOnClickListener(null);
    addEmotionIvView = null;
    locationLayoutView.setOnClickListener(null);
    locationLayoutView = null;
    closeIconView.setOnClickListener(null);
    closeIconView = null;
    addCoverIconView.setOnClickListener(null);
    addCoverIconView = null;
    selectVideoIvView.setOnClickListener(null);
    selectVideoIvView = null;
    addTopicIvView.setOnClickListener(null);
    addTopicIvView = null;
    addAtIvView.setOnClickListener(null);
    addAtIvView = null;
    addVideoIvView.setOnClickListener(null);
    addVideoIvView = null;
  }
}
