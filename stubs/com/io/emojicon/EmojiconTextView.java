/*
 * Stand-in for the emojicon library's EmojiconTextView (com.io.emojicon): a TextView for text
 * with emojis. This stand-in leaves the emojis to the system font; setUseSystemDefault is kept
 * for callers that choose it.
 */
package com.io.emojicon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class EmojiconTextView extends TextView {

    private boolean useSystemDefault = true;

    public EmojiconTextView(Context context) {
        super(context);
    }

    public EmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Whether emojis are drawn by the system font. */
    public void setUseSystemDefault(boolean useSystemDefault) {
        this.useSystemDefault = useSystemDefault;
    }
}
