/*
 * Binds PublishDiaryActivity's seven view fields and wires thirteen click targets to its single
 * onViewClicked(View) method. The targets are the add-emoji, picture, video, help, close, next and
 * preview buttons and the six emoji tabs. Each listener is a debouncing listener that passes on
 * the clicked view, so one handler serves all thirteen. The private view fields exist only so
 * unbind can detach those listeners. unbind must come after construction and may run only once.
 */
package com.dream.wedding.ui.publish.diary;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.EmojiKeyboard;
import com.dream.wedding.base.widget.richedit.RichTextEditor;

public class PublishDiaryActivity_ViewBinding implements Unbinder {
  private PublishDiaryActivity target;

  /**
   * One reference per click target, kept after construction purely for unbind. The emoji button is
   * also stored in the target's addEmojiIv field.
   */
  private View addEmojiView;

  private View addPicView;

  private View addVideoView;

  private View helpView;

  private View closeBtnView;

  private View nextBtnView;

  private View previewBtnView;

  private View recentsTabView;

  private View peopleTabView;

  private View natureTabView;

  private View objectsTabView;

  private View carsTabView;

  private View punctuationTabView;

  /**
   * Searches the window's decor view, so the activity's content must already be in the window when
   * this runs.
   */
  @UiThread
  public PublishDiaryActivity_ViewBinding(PublishDiaryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishDiaryActivity_ViewBinding(final PublishDiaryActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each click target, so the same instance can be both stored and
    // given a listener.
    View view;
    // Required lookups throw if a view is missing or has another type, naming the field in the
    // message.
    target.activityRootView = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'activityRootView'", LinearLayout.class);
    target.bottomBarLayout = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'bottomBarLayout'", RelativeLayout.class);
    target.mStageLayout = Utils.findRequiredViewAsType(source, R.id.stage_layout, "field 'mStageLayout'", LinearLayout.class);
    target.etNewTitle = Utils.findRequiredViewAsType(source, R.id.et_new_title, "field 'etNewTitle'", EditText.class);
    target.mRichEditor = Utils.findRequiredViewAsType(source, R.id.et_new_content, "field 'mRichEditor'", RichTextEditor.class);
    // add_emoji_iv is the only view that is both a field and a click target. It is looked up once
    // and cast to ImageView for the field, and that same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.add_emoji_iv, "field 'addEmojiIv' and method 'onViewClicked'");
    target.addEmojiIv = Utils.castView(view, R.id.add_emoji_iv, "field 'addEmojiIv'", ImageView.class);
    addEmojiView = view;
    // After one debounced click, further debounced clicks are ignored until the main thread runs
    // the queued re-enable, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.faceLL = Utils.findRequiredViewAsType(source, R.id.face_ll, "field 'faceLL'", EmojiKeyboard.class);
    // The remaining buttons and tabs bind no field. They only route clicks to onViewClicked, with
    // the tapped view as the argument.
    view = Utils.findRequiredView(source, R.id.add_pic_iv, "method 'onViewClicked'");
    addPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_vedio_iv, "method 'onViewClicked'");
    addVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_iv, "method 'onViewClicked'");
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_btn, "method 'onViewClicked'");
    closeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_btn, "method 'onViewClicked'");
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.preview_btn, "method 'onViewClicked'");
    previewBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The six emoji tab ids are numbered 0 to 5. Each tab is wired the same way as the buttons
    // above.
    view = Utils.findRequiredView(source, R.id.emojis_tab_0_recents, "method 'onViewClicked'");
    recentsTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.emojis_tab_1_people, "method 'onViewClicked'");
    peopleTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.emojis_tab_2_nature, "method 'onViewClicked'");
    natureTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.emojis_tab_3_objects, "method 'onViewClicked'");
    objectsTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.emojis_tab_4_cars, "method 'onViewClicked'");
    carsTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.emojis_tab_5_punctuation, "method 'onViewClicked'");
    punctuationTabView = view;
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
    // Clearing target first makes a second unbind throw IllegalStateException instead of running
    // again.
    PublishDiaryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityRootView = null;
    target.bottomBarLayout = null;
    target.mStageLayout = null;
    target.etNewTitle = null;
    target.mRichEditor = null;
    target.addEmojiIv = null;
    target.faceLL = null;

    // Each listener is removed before its view reference is dropped. The listener holds the
    // activity, so leaving it would keep the activity reachable from the view.
    addEmojiView.setOnClickListener(null);
    addEmojiView = null;
    addPicView.setOnClickListener(null);
    addPicView = null;
    addVideoView.setOnClickListener(null);
    addVideoView = null;
    helpView.setOnClickListener(null);
    helpView = null;
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
    previewBtnView.setOnClickListener(null);
    previewBtnView = null;
    recentsTabView.setOnClickListener(null);
    recentsTabView = null;
    peopleTabView.setOnClickListener(null);
    peopleTabView = null;
    natureTabView.setOnClickListener(null);
    natureTabView = null;
    objectsTabView.setOnClickListener(null);
    objectsTabView = null;
    carsTabView.setOnClickListener(null);
    carsTabView = null;
    punctuationTabView.setOnClickListener(null);
    punctuationTabView = null;
  }
}
