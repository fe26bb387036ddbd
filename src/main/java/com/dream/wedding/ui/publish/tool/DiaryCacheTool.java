/*
 * Stores a DiaryDetail as JSON in preferences, under a key built from the current user id and the
 * diary id, and reads it back or removes it. All three methods build the key with the same
 * expression, so a change to one must be made to all. Each write or remove is committed at once.
 */
package com.dream.wedding.ui.publish.tool;

import com.alibaba.fastjson.JSON;
import com.dream.wedding.bean.pojo.DiaryDetail;

import unnamed.UntaggedLogger;
import unnamed.PreferenceHelper;
import unnamed.ToolBox;
import unnamed.UserSession;

public class DiaryCacheTool {
    public static void saveToCache(DiaryDetail diaryDetail,long diaryId){
        String s = JSON.toJSONString(diaryDetail);
        UntaggedLogger.debug("save cache : " + s);
        // Commits right after the put, so the cache survives the process ending before some later
        // write.
        PreferenceHelper.putString(UserSession.getUserId() + diaryId + "", s);
        PreferenceHelper.commit();
    }

    public static void clearCache(long diaryId){
        PreferenceHelper.remove(UserSession.getUserId() + diaryId + "");
        PreferenceHelper.commit();
    }

    public static DiaryDetail getCache(long diaryId){
        String s = PreferenceHelper.getStringOrEmpty(UserSession.getUserId() + diaryId + "");
        UntaggedLogger.debug("save cache : " + s);
        // A missing or empty entry gives null. Unparsable JSON also gives null after its stack
        // trace is printed, so callers see a single "no cache" result.
        if (!ToolBox.isStringEmpty(s)) {
            try {
                return JSON.parseObject(s, DiaryDetail.class);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }
}
