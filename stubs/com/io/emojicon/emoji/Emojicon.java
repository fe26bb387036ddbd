/*
 * Stand-in for the emojicon library's Emojicon (com.io.emojicon.emoji): one emoji, kept as its
 * text, and the emojis of each picker tab. Written from the app's calls; not served by any
 * registry.
 */
package com.io.emojicon.emoji;

import java.io.Serializable;

public class Emojicon implements Serializable {

    private static final int TYPE_PEOPLE = 1;
    private static final int TYPE_NATURE = 2;
    private static final int TYPE_OBJECTS = 3;
    private static final int TYPE_PLACES = 4;
    private static final int TYPE_SYMBOLS = 5;

    /** Code point ranges (first, last, first, last, ...) of each tab's emojis. */
    private static final int[][] RANGES = {
            {},
            {0x1F600, 0x1F64F},
            {0x1F400, 0x1F43E, 0x1F330, 0x1F344},
            {0x1F380, 0x1F393, 0x1F4A1, 0x1F4DA},
            {0x1F680, 0x1F6A5, 0x1F3E0, 0x1F3F0},
            {0x2600, 0x2614, 0x1F493, 0x1F49F},
    };

    private final String emoji;

    public Emojicon(String emoji) {
        this.emoji = emoji;
    }

    private static Emojicon fromCodePoint(int codePoint) {
        return new Emojicon(new String(Character.toChars(codePoint)));
    }

    public String getEmoji() {
        return emoji;
    }

    /** The emojis of a picker tab (TYPE_PEOPLE to TYPE_SYMBOLS); none for another number. */
    public static Emojicon[] getEmojicons(int type) {
        if (type < TYPE_PEOPLE || type >= RANGES.length) {
            return new Emojicon[0];
        }
        int[] ranges = RANGES[type];
        int count = 0;
        for (int i = 0; i < ranges.length; i += 2) {
            count += ranges[i + 1] - ranges[i] + 1;
        }
        Emojicon[] emojis = new Emojicon[count];
        int index = 0;
        for (int i = 0; i < ranges.length; i += 2) {
            for (int codePoint = ranges[i]; codePoint <= ranges[i + 1]; codePoint++) {
                emojis[index++] = fromCodePoint(codePoint);
            }
        }
        return emojis;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Emojicon && emoji.equals(((Emojicon) o).emoji);
    }

    @Override
    public int hashCode() {
        return emoji.hashCode();
    }
}
