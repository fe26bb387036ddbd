/*
 * Saves, loads and clears one PublishDraft per kind as a JSON string in preferences. The key is
 * chosen by cacheKey from the type, and saving runs on a background executor. It also formats
 * topic and @ text.
 */
package unnamed;

import com.alibaba.fastjson.JSON;

public class PublishDraftCache {
    public static final String TOPIC_FORMAT = "#%s#";
    public static final String AT_FORMAT = "@%s";

    /**
     * Only two keys exist, so a later save for the same type overwrites the earlier draft.
     */
    private static final String CACHE_KEY_IMG = "cache_publish_img";
    private static final String CACHE_KEY_VIDEO = "cache_publish_video";

    public static boolean isDraftEmpty(int type) {
        String key = cacheKey(type);
        return ToolBox.isStringEmpty(PreferenceHelper.getStringOrEmpty(key));
    }

    public static void saveDraft(final PublishDraft draft, final int type) {
        // The draft is turned into JSON when the task runs, not when saveDraft is called, so
        // changes made to it in between end up in the stored text.
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String draftStr = JSON.toJSONString(draft);
                PreferenceHelper.putString(cacheKey(type), draftStr);
                PreferenceHelper.commit();
            }
        });
    }

    public static PublishDraft loadDraft(int type) {
        String draftStr = PreferenceHelper.getStringOrEmpty(cacheKey(type));
        // Returns null when nothing is stored or when parsing throws; in the second case the stack
        // trace is printed.
        if (!ToolBox.isStringEmpty(draftStr)) {
            PublishDraft draft = null;
            try {
                draft = JSON.parseObject(draftStr, PublishDraft.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return draft;
        }
        return null;
    }

    public static void clearDraft(int type) {
        // Unlike saveDraft, this removes the key and commits on the calling thread.
        PreferenceHelper.remove(cacheKey(type));
        PreferenceHelper.commit();
    }

    /**
     * For example, "travel" becomes "#travel#".
     */
    public static String formatTopic(String original) {
        return String.format(TOPIC_FORMAT, original);
    }

    public static String formatAt(String original) {
        return String.format(AT_FORMAT, original);
    }

    private static String cacheKey(int type) {
        String key;
        // Any type other than CACHE_TYPE_IMG, including 0 or unknown values, uses the video key.
        if (type == PublishDraft.CACHE_TYPE_IMG) {
            key = CACHE_KEY_IMG;
        } else {
            key = CACHE_KEY_VIDEO;
        }
        return key;
    }
}
