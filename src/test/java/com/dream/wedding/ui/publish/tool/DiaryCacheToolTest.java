/*
 * Tests DiaryCacheTool's saved drafts as seen by the signed-in user. signIn() saves a User with
 * the given guid through UserSession, and the draft calls then read and write under that user and
 * a diary number. One test saves, reads, switches users, clears, and finally plants unparsable
 * text to check that it reads as no draft.
 */
package com.dream.wedding.ui.publish.tool;

import com.dream.wedding.bean.pojo.DiaryDetail;
import com.dream.wedding.bean.pojo.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.PreferenceHelper;
import unnamed.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The diary editor's local draft (autosaved, offered again on the next start): kept per user and
 * diary, dropped when cleared, and unreadable text is no draft.
 */
@RunWith(RobolectricTestRunner.class)
public class DiaryCacheToolTest {

    @Test
    public void draftIsKeptPerUserAndDiaryUntilCleared() {
        // Sign-in first, since drafts belong to the signed-in user.
        signIn(70001);
        DiaryDetail draft = new DiaryDetail();
        draft.title = "没写完的日记";
        DiaryCacheTool.saveToCache(draft, 0);
        assertEquals("没写完的日记", DiaryCacheTool.getCache(0).title);
        // Diary 5 has no draft even though diary 0 does.
        assertNull("another diary's draft", DiaryCacheTool.getCache(5));

        signIn(70002);
        // Another user sees no draft for the same diary number.
        assertNull("another user's draft", DiaryCacheTool.getCache(0));

        signIn(70001);
        // Back as the first user, clearing diary 0 removes its draft.
        DiaryCacheTool.clearCache(0);
        assertNull(DiaryCacheTool.getCache(0));

        // Writes straight into preferences under the user id followed by the diary number, here
        // "700017". If that is the tool's key, getCache must return null instead of failing to
        // parse.
        PreferenceHelper.putString("70001" + 7, "{not json");
        PreferenceHelper.commit();
        assertNull(DiaryCacheTool.getCache(7));
    }

    /**
     * Only the guid is set; it is the part the drafts are kept under.
     */
    private static void signIn(long userId) {
        User user = new User();
        user.guid = userId;
        UserSession.saveUser(user);
    }
}
