/*
 * Stand-in for the emojicon library's EmojiconEditText (com.io.emojicon): an EditText that takes
 * emojis, drawn by the system font.
 */
package com.io.emojicon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class EmojiconEditText extends EditText {

    public EmojiconEditText(Context context) {
        super(context);
    }

    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
