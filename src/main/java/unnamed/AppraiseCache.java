/*
 * Keeps one unsent appraisal per seller in preferences. saveCache wraps an AppraiseDate and an
 * AppraiseDraft in an AppraiseCacheEntry and serialises it to JSON with fastjson on
 * BackgroundExecutor. It stores the JSON under "cache_appraise" plus the seller id and records
 * that id as the last seller. loadCache returns an entry only for that last-recorded seller,
 * parsing the JSON back, and clearCache removes one seller's entry. Because saving is
 * asynchronous, a loadCache issued right after saveCache can still read the previous value.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.dream.wedding.bean.pojo.User;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class AppraiseCache {

    public static final String AT_FORMAT = "@%s";
    public static final String TAG_FORMAT = "#%s#";

    public static final String LAST_SELLER_KEY = "last_seller_id";

    public static class AppraiseDraft {

        public String content;
        public String remark;

        public List<LocalMedia> mediaList;

        public ArrayList<User> userList;

        public ArrayList<String> imagePaths = new ArrayList<>();

        /**
         * Replaces the list's contents, not the reference, so imagePaths is never null; a null or
         * empty argument leaves it empty.
         */
        public void setImagePaths(ArrayList<String> imagePaths) {
            this.imagePaths.clear();
            if (!ToolBox.isListEmpty(imagePaths)) {
                this.imagePaths.addAll(imagePaths);
            }
        }

        /**
         * Also overwrites imagePaths, with one getPath() per media item in order; mediaList itself
         * is left unchanged, so set it separately with setMediaList.
         */
        public void setMediaPaths(List<LocalMedia> mediaList) {
            this.imagePaths.clear();
            if (!ToolBox.isListEmpty(mediaList)) {
                for (LocalMedia mediaInfo : mediaList) {
                    imagePaths.add(mediaInfo.getPath());
                }
            }
        }

        public void setUserList(ArrayList<User> userList) {
            this.userList = userList;
        }

        public void setMediaList(List<LocalMedia> mediaList) {
            this.mediaList = mediaList;
        }

        /**
         * Only content and imagePaths count; a draft holding just a remark, users or mediaList
         * reports no content.
         */
        public boolean hasContent() {
            return !ToolBox.isStringEmpty(content) || !ToolBox.isListEmpty(imagePaths);
        }
    }

    public static class AppraiseDate {
        public static final String DATE_FORMAT = "%d月%d日/%s/%s";

        public int year;

        public int month;

        public int day;

        public String placeName;

        public String note;

        public long timestamp;

        public int weekday;

        public float score;

        @Override
        public String toString() {
            // year, timestamp, weekday and score are not printed; month 5, day 20, placeName
            // "Hall" and note "noon" give "5月20日/Hall/noon".
            return String.format(DATE_FORMAT, month, day, placeName, note);
        }

        public void setDate(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }
    }

    public static class AppraiseCacheEntry {
        public AppraiseDate date;
        public AppraiseDraft draft;
    }

    /**
     * date and draft are read when the task runs, so edits made to them before then are what get
     * saved. The last-seller id and the entry go out in one commit.
     */
    public static void saveCache(final long sellerId, final AppraiseDate date, final AppraiseDraft draft) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                AppraiseCacheEntry entry = new AppraiseCacheEntry();
                entry.date = date;
                entry.draft = draft;

                String content = JSON.toJSONString(entry);
                PreferenceHelper.putLong(LAST_SELLER_KEY, sellerId);
                // The key is the prefix plus the id, e.g. seller 42 is stored under
                // "cache_appraise42".
                PreferenceHelper.putString(getCacheKeyPrefix() + sellerId, content);
                PreferenceHelper.commit();
            }
        });
    }

    public static AppraiseCacheEntry loadCache(long sellerId) {
        // only the last seller's draft is kept; any other request drops it
        if (sellerId != PreferenceHelper.getLong(LAST_SELLER_KEY, 0L)) {
            // The entry cleared is the previously recorded seller's, not the requested one, and
            // LAST_SELLER_KEY is left as it was; with nothing recorded the stored id reads as 0.
            clearCache(PreferenceHelper.getLong(LAST_SELLER_KEY, 0L));
            return null;
        }

        String content = PreferenceHelper.getStringOrEmpty(getCacheKeyPrefix() + sellerId);
        if (ToolBox.isStringEmpty(content)) {
            return null;
        } else {
            // Malformed JSON is printed and yields null, the same result as a missing entry.
            try {
                return JSON.parseObject(content, AppraiseCacheEntry.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    public static void clearCache(long sellerId) {
        // Only the entry is removed; LAST_SELLER_KEY still names the seller afterwards.
        PreferenceHelper.remove(getCacheKeyPrefix() + sellerId);
        PreferenceHelper.commit();
    }

    private static String getCacheKeyPrefix() {
        return "cache_appraise";
    }
}
