/*
 * Keeps the diary body as a vertical LinearLayout inside a ScrollView, whose children are either
 * text boxes or frame views tagged with their DiaryContent. lastFocusEdit is the insertion anchor:
 * media insertions locate it in the column, place the item after it, and then focus the text box
 * that follows, which becomes the next anchor. removeItemAt joins neighbouring text boxes, and
 * getContents walks the column in order to build the content list. A global-layout watcher, added
 * by setOnKeyBoardListener and removed by release, reports the soft keyboard appearing and going.
 */
package com.dream.wedding.base.widget.richedit;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dream.wedding.bean.pojo.DiaryDetailBody;
import com.dream.wedding.bean.pojo.Picture;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The diary body editor: a column of text boxes, pictures and videos. Pictures and videos go in
 * after the text box last in focus, each followed by a text box, and tapping one reports its
 * position. getContents gives the column as diary contents (text, picture, video); the pictures
 * and videos in it are the editor's own, so upload results written into them stay in the editor.
 */
public class RichTextEditor extends ScrollView {

    /**
     * position is the tapped item's index in the column; editData is the url of the picture or
     * video cover, or null when there is none.
     */
    public interface OnRtImageClickListener {
        void onRtImageClick(int position, String editData);
    }

    public interface OnKeyBoardListener {
        /**
         * True when the soft keyboard has come up, false when it has gone.
         */
        void onKeyBoardChanged(boolean isChangeState);
    }

    /**
     * Media children are recognised by a DiaryContent tag; replaceImageAt and getContents skip any
     * child without one.
     */
    private final LinearLayout container;
    /**
     * If this box has been removed from the column, indexAfterFocus gets -1 for it and inserts go
     * to the end.
     */
    private EditText lastFocusEdit;
    private OnRtImageClickListener onRtImageClickListener;
    private OnKeyBoardListener onKeyBoardListener;
    private ViewTreeObserver.OnGlobalLayoutListener keyboardWatcher;
    private boolean keyboardShown;

    /**
     * Shared by every text box, it only records focus gained, so losing focus leaves the last box
     * as the anchor.
     */
    private final OnFocusChangeListener focusListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                lastFocusEdit = (EditText) v;
            }
        }
    };

    public RichTextEditor(Context context) {
        this(context, null);
    }

    public RichTextEditor(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RichTextEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The column starts with one empty text box, so there is always a box to type into and to
        // anchor inserts.
        lastFocusEdit = newEditText("");
        container.addView(lastFocusEdit);
    }

    private int dp(float value) {
        // Converts dp to pixels at the screen density; 15 dp at density 2 is 30 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private EditText newEditText(String text) {
        EditText editText = new EditText(getContext());
        editText.setBackground(null);
        editText.setGravity(Gravity.TOP | Gravity.START);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        editText.setTextColor(Color.parseColor("#333333"));
        editText.setPadding(dp(15), dp(8), dp(15), dp(8));
        editText.setText(text);
        editText.setOnFocusChangeListener(focusListener);
        editText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return editText;
    }

    public EditText getLastFocusEdit() {
        return lastFocusEdit;
    }

    /**
     * The index just past the last item, where appended items go.
     */
    public int getLastIndex() {
        return container.getChildCount();
    }

    /**
     * The hint of the first text box, shown while the diary is empty.
     */
    public void setRtTextInitHint(String hint) {
        View first = container.getChildAt(0);
        if (first instanceof EditText) {
            ((EditText) first).setHint(hint);
        }
    }

    public void setOnRtImageClickListener(OnRtImageClickListener onRtImageClickListener) {
        this.onRtImageClickListener = onRtImageClickListener;
    }

    public void setOnKeyBoardListener(OnKeyBoardListener onKeyBoardListener) {
        this.onKeyBoardListener = onKeyBoardListener;
        // The watcher is registered once; later calls only swap the listener it reports to.
        if (keyboardWatcher == null) {
            keyboardWatcher = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Rect visible = new Rect();
                    getWindowVisibleDisplayFrame(visible);
                    int screenHeight = getRootView().getHeight();
                    // A gap of more than a quarter of the root height below the visible frame
                    // counts as the keyboard. For example, with a root height of 1920 and a
                    // visible bottom of 1100, the gap is 820, which is more than 480, so the
                    // keyboard counts as shown.
                    boolean shown = screenHeight - visible.bottom > screenHeight / 4;
                    // Reports only changes, not every layout pass.
                    if (shown != keyboardShown) {
                        keyboardShown = shown;
                        if (RichTextEditor.this.onKeyBoardListener != null) {
                            RichTextEditor.this.onKeyBoardListener.onKeyBoardChanged(shown);
                        }
                    }
                }
            };
            getViewTreeObserver().addOnGlobalLayoutListener(keyboardWatcher);
        }
    }

    public void insertTextAt(int index, String text) {
        EditText editText = newEditText(text == null ? "" : text);
        // Clamping lets an index past the end append; the new box becomes the anchor but is not
        // given focus here.
        container.addView(editText, Math.min(index, container.getChildCount()));
        lastFocusEdit = editText;
    }

    public void insertPictureAt(int index, Picture picture) {
        DiaryDetailBody.DiaryContent content = new DiaryDetailBody.DiaryContent();
        content.type = DiaryDetailBody.DiaryContent.BODY_TYPE_PIC;
        content.picture = picture;
        // The DiaryContent becomes the new view's tag, which is how getContents later reads it
        // back.
        container.addView(newMediaView(content), Math.min(index, container.getChildCount()));
    }

    public void insertVideoAt(int index, DiaryDetailBody.BodyVideo video) {
        DiaryDetailBody.DiaryContent content = new DiaryDetailBody.DiaryContent();
        content.type = DiaryDetailBody.DiaryContent.BODY_TYPE_VIDEO;
        content.video = video;
        container.addView(newMediaView(content), Math.min(index, container.getChildCount()));
    }

    /**
     * Puts a picked picture after the text box in focus, with an empty text box after it.
     */
    public void insertImage(LocalMedia media, int width) {
        insertAfterFocus(pictureOf(media));
    }

    /**
     * Puts a compressed video after the text box in focus: its local file stands in for the
     * video id until it is uploaded, and its first frame is the cover.
     */
    public void insertVideo(LocalMedia media, int width) {
        DiaryDetailBody.BodyVideo video = new DiaryDetailBody.BodyVideo();
        video.aliVideoId = media.getCompressPath();
        Picture cover = new Picture();
        cover.url = media.getVedioCoverPath();
        // Sizes are the file lengths, which come out as 0 for a missing file.
        cover.picSize = new File(cover.url).length();
        cover.videoSize = new File(media.getCompressPath()).length();
        cover.pictureType = Picture.TYPE_VIDEO;
        readSize(cover);
        video.videoCoverImg = cover;
        // The index is worked out once: the video goes there and addTextAfter checks the slot just
        // after it.
        int index = indexAfterFocus();
        insertVideoAt(index, video);
        addTextAfter(index);
    }

    public void replaceImageAt(int position, LocalMedia media) {
        View view = container.getChildAt(position);
        // Only media items are replaced, and the new picture takes the same index; text boxes are
        // left alone.
        if (view != null && view.getTag() instanceof DiaryDetailBody.DiaryContent) {
            container.removeViewAt(position);
            insertPictureAt(position, pictureOf(media));
        }
    }

    /**
     * Removes the item at position; text boxes that meet are joined into one.
     */
    public void removeItemAt(int position) {
        // An index outside the column does nothing.
        if (position < 0 || position >= container.getChildCount()) {
            return;
        }
        container.removeViewAt(position);
        // getChildAt gives null outside the column, so removing the first or last item skips the
        // join.
        View before = container.getChildAt(position - 1);
        View after = container.getChildAt(position);
        if (before instanceof EditText && after instanceof EditText) {
            EditText first = (EditText) before;
            String joined = first.getText().toString();
            String second = ((EditText) after).getText().toString();
            // A newline goes between the texts only when both are non-empty: "a" and "b" give
            // "a\nb", while "" and "b" give "b".
            if (!TextUtils.isEmpty(joined) && !TextUtils.isEmpty(second)) {
                joined = joined + "\n" + second;
            } else {
                joined = joined + second;
            }
            container.removeView(after);
            first.setText(joined);
            // Puts the cursor at the end of the joined text and makes this box the anchor again.
            first.setSelection(first.length());
            lastFocusEdit = first;
        }
    }

    /**
     * Empties the editor down to one empty text box.
     */
    public void clearAll() {
        container.removeAllViews();
        // The new box has no hint, so setRtTextInitHint must be called again to show one.
        lastFocusEdit = newEditText("");
        container.addView(lastFocusEdit);
    }

    public List<DiaryDetailBody.DiaryContent> getContents() {
        List<DiaryDetailBody.DiaryContent> contents = new ArrayList<>();
        // Counts pictures alone, from 0 in column order: text, picture, video, picture gives
        // indexes 0 and 1.
        int picIndex = 0;
        for (int i = 0; i < container.getChildCount(); i++) {
            View view = container.getChildAt(i);
            if (view instanceof EditText) {
                // Every text box is listed, even an empty one.
                DiaryDetailBody.DiaryContent text = new DiaryDetailBody.DiaryContent();
                text.type = DiaryDetailBody.DiaryContent.BODY_TYPE_TXT;
                text.text = ((EditText) view).getText().toString();
                contents.add(text);
            } else if (view.getTag() instanceof DiaryDetailBody.DiaryContent) {
                DiaryDetailBody.DiaryContent media = (DiaryDetailBody.DiaryContent) view.getTag();
                DiaryDetailBody.DiaryContent copy = new DiaryDetailBody.DiaryContent();
                copy.type = media.type;
                copy.picture = media.picture;
                copy.video = media.video;
                if (media.type == DiaryDetailBody.DiaryContent.BODY_TYPE_PIC) {
                    copy.picIndex = picIndex++;
                }
                contents.add(copy);
            }
        }
        return contents;
    }

    /**
     * Stops watching the keyboard and frees the images shown.
     */
    public void release() {
        if (keyboardWatcher != null) {
            getViewTreeObserver().removeOnGlobalLayoutListener(keyboardWatcher);
            keyboardWatcher = null;
        }
        onKeyBoardListener = null;
        for (int i = 0; i < container.getChildCount(); i++) {
            View view = container.getChildAt(i);
            // Media views hold their ImageView as the first child; clearing its drawable drops the
            // loaded image.
            if (view instanceof ViewGroup && ((ViewGroup) view).getChildAt(0) instanceof ImageView) {
                ((ImageView) ((ViewGroup) view).getChildAt(0)).setImageDrawable(null);
            }
        }
    }

    private int indexAfterFocus() {
        int focused = container.indexOfChild(lastFocusEdit);
        // With focus on child 2, the next insert goes at 3; with no anchor in the column, it goes
        // at the end.
        return focused < 0 ? container.getChildCount() : focused + 1;
    }

    private void insertAfterFocus(Picture picture) {
        int index = indexAfterFocus();
        insertPictureAt(index, picture);
        addTextAfter(index);
    }

    private void addTextAfter(int index) {
        // If a text box already follows, it is reused rather than stacking two boxes; either way
        // that box gets focus so the next insert lands after it.
        if (!(container.getChildAt(index + 1) instanceof EditText)) {
            insertTextAt(index + 1, "");
        } else {
            lastFocusEdit = (EditText) container.getChildAt(index + 1);
        }
        lastFocusEdit.requestFocus();
    }

    private Picture pictureOf(LocalMedia media) {
        Picture picture = new Picture();
        // The compressed file is preferred, and the original path is used when there is none.
        picture.url = TextUtils.isEmpty(media.getCompressPath()) ? media.getPath() : media.getCompressPath();
        File file = new File(picture.url);
        // Falls back to the media's recorded size when the file reads as empty or missing.
        picture.picSize = file.length() > 0 ? file.length() : media.getSize();
        picture.width = media.getWidth();
        picture.height = media.getHeight();
        readSize(picture);
        return picture;
    }

    /**
     * Fills in a local picture's width and height from its file when they are unknown.
     */
    private static void readSize(Picture picture) {
        // Only a missing dimension on a local path, not one starting with "http", is read from the
        // file.
        if ((picture.width <= 0 || picture.height <= 0) && picture.url != null && !picture.url.startsWith("http")) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes only the image header for its size, without loading any pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(picture.url, options);
            picture.width = options.outWidth;
            picture.height = options.outHeight;
        }
    }

    private View newMediaView(DiaryDetailBody.DiaryContent content) {
        final Picture picture = content.type == DiaryDetailBody.DiaryContent.BODY_TYPE_VIDEO
                ? content.video.videoCoverImg : content.picture;
        final FrameLayout item = new FrameLayout(getContext());
        item.setTag(content);
        item.setPadding(dp(15), dp(5), dp(15), dp(5));
        // Uses the screen width until the editor has been measured, minus the 30 dp of side
        // padding.
        int width = (getMeasuredWidth() > 0 ? getMeasuredWidth() : getResources().getDisplayMetrics().widthPixels) - dp(30);
        // Keeps the picture's shape: width 1020 and an 800x600 picture give height 765; an unknown
        // size gives a 4:3 box.
        int height = picture != null && picture.width > 0 && picture.height > 0
                ? width * picture.height / picture.width : width * 3 / 4;
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        item.addView(imageView, new FrameLayout.LayoutParams(width, height));
        // Glide loads the url whether it is a local path or a remote address.
        if (picture != null && picture.url != null) {
            Glide.with(getContext()).load(picture.url).into(imageView);
        }
        if (content.type == DiaryDetailBody.DiaryContent.BODY_TYPE_VIDEO) {
            TextView play = new TextView(getContext());
            // Draws a play sign over video covers.
            play.setText("\u25b6");
            play.setTextColor(Color.WHITE);
            play.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
            item.addView(play, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRtImageClickListener != null) {
                    // The index is looked up at tap time, so it stays right after items before it
                    // are added or removed.
                    onRtImageClickListener.onRtImageClick(container.indexOfChild(item), picture == null ? null : picture.url);
                }
            }
        });
        return item;
    }
}
