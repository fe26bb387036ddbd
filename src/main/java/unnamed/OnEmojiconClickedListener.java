package unnamed;

import android.content.Context;

import com.io.emojicon.emoji.Emojicon;

/**
 * Tap on an emoji of a picker grid.
 */
public interface OnEmojiconClickedListener {

    void onEmojiconClicked(Context context, Emojicon emoji);
}
