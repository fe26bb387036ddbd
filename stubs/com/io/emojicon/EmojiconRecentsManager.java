/*
 * Stand-in for the emojicon library's EmojiconRecentsManager (com.io.emojicon): the emojis used
 * last, newest first, kept in shared preferences across runs, and the emoji tab last shown.
 */
package com.io.emojicon;

import android.content.Context;
import android.content.SharedPreferences;

import com.io.emojicon.emoji.Emojicon;

import java.util.ArrayList;

public class EmojiconRecentsManager extends ArrayList<Emojicon> {

    private static final String PREFERENCE_NAME = "emojicon";
    private static final String PREF_RECENTS = "recent_emojis";
    private static final String PREF_PAGE = "recent_page";
    private static final String SEPARATOR = "~";
    private static final int MAX_RECENTS = 40;

    private static EmojiconRecentsManager instance;

    private final Context context;

    private EmojiconRecentsManager(Context context) {
        this.context = context.getApplicationContext();
        String saved = getPreferences().getString(PREF_RECENTS, "");
        for (String emoji : saved.split(SEPARATOR)) {
            if (emoji.length() > 0) {
                add(new Emojicon(emoji));
            }
        }
    }

    public static synchronized EmojiconRecentsManager getInstance(Context context) {
        if (instance == null) {
            instance = new EmojiconRecentsManager(context);
        }
        return instance;
    }

    private SharedPreferences getPreferences() {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /** Puts the emoji first (once), keeps the newest MAX_RECENTS and saves them. */
    public void push(Emojicon emoji) {
        remove(emoji);
        add(0, emoji);
        while (size() > MAX_RECENTS) {
            remove(size() - 1);
        }
        StringBuilder saved = new StringBuilder();
        for (Emojicon recent : this) {
            if (saved.length() > 0) {
                saved.append(SEPARATOR);
            }
            saved.append(recent.getEmoji());
        }
        getPreferences().edit().putString(PREF_RECENTS, saved.toString()).apply();
    }

    /** Remembers the emoji tab last shown. */
    public void setRecentPage(int page) {
        getPreferences().edit().putInt(PREF_PAGE, page).apply();
    }
}
