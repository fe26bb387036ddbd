/*
 * Drives the diary editor from drafts. Each test signs in its own account and stores a draft
 * directly through the diary-publish API with isPublish 0. It then opens that draft from
 * MyDraftsActivity and publishes it, saves it again, checks the editor's rules, changes its stage,
 * deletes it, or inspects the restored data map. The static helpers saveDraft, openDraftBox and
 * openDraft are also used by PublishDiarySupplementActivityTest, chained in the same order.
 * Published results are checked both on screen and through the my-releases API. Every test builds
 * its own host and closes it in finally, so a failed assertion still releases it.
 */
package com.dream.wedding.ui.publish.diary;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.dream.wedding.AppStart;
import com.dream.wedding.R;
import com.dream.wedding.Screens;
import com.dream.wedding.ShadowGifInfoHandle;
import com.dream.wedding.SignIn;
import com.dream.wedding.adapter.article.ArticleBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.bean.pojo.PublishDiarySuccess;
import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.bean.response.ArticleBaseListResponse;
import com.dream.wedding.module.user.MyDraftsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import unnamed.DiaryDraft;
import unnamed.TypedApiRequest;
import unnamed.TypedResponseCallback;
import unnamed.WeddingApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * A diary kept as a draft on the backend is opened from the draft box (MyDraftsActivity) in the
 * diary editor, which restores it; from there it is published (editor, then the supplement step)
 * or saved again as a draft. The draft a test starts from is one its own user saved earlier: the
 * editor's own publish request with isPublish 0 and pictures already uploaded (the backend's
 * image urls), so no upload is needed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowGifInfoHandle.class)
public class PublishDiaryActivityTest {

    @Test
    public void draftFromTheDraftBoxIsRestoredAndPublished() throws Exception {
        AppStart host = AppStart.host();
        try {
            // Each test uses a different account, so one test's drafts and diaries never appear in
            // another's lists; several assertions rely on this by reading item 0.
            SignIn.as(host, "13766660011");
            SignIn.config();
            // This saves three pictures, so the stored covers are pictures 3, 2 and 1 in that
            // order.
            saveDraft(host, "外景拍摄那天", "早上五点就出发去海边", 3);
            AppStart.Screen drafts = openDraftBox(host);
            assertTrue(drafts.texts.toString(), drafts.texts.toString().contains("外景拍摄那天"));
            // the covers chosen (its pictures, last first) stay the draft's, and the diary's
            List<String> covers = Arrays.asList("-3.jpg", "-2.jpg", "-1.jpg");
            RecyclerView list = drafts.activity.findViewById(R.id.recyclerview);
            // Item 0 is the only draft this account holds, so its cover list must equal the saved
            // one, including the order.
            assertEquals(covers, ends(((ArticleBase) ((ArticleBaseAdapter) list.getAdapter()).getData().get(0)).diaryCoverImageList));

            AppStart.Screen editor = openDraft(host, drafts, "外景拍摄那天");
            assertTrue(editor.texts.toString(), editor.texts.containsAll(Arrays.asList("外景拍摄那天", "婚纱照", "早上五点就出发去海边")));

            editor.activity.findViewById(R.id.next_btn).performClick();
            // host.next returns null when no new screen appears; the two-picture test relies on
            // that.
            AppStart.Screen supplement = host.next(5000);
            assertNotNull("the supplement step did not open", supplement);
            assertEquals(PublishDiarySupplementActivity.class, supplement.activity.getClass());
            // The returned screen is not used; this call only lets the host advance before the
            // supplement's button is clicked.
            host.next(3000);
            supplement.activity.findViewById(R.id.next_btn).performClick();
            host.next(8000);
            assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
            // Both steps must be finished once publishing succeeds, which leaves the draft box on
            // top, as checked next.
            assertTrue(editor.activity.isDestroyed() && supplement.activity.isDestroyed());

            // the draft box, refreshed by the publish, no longer holds it; the author's diaries do
            assertEquals(MyDraftsActivity.class, host.top().activity.getClass());
            assertFalse(drafts.texts.toString(), drafts.texts.toString().contains("外景拍摄那天"));
            assertTrue(myDiaries().contains("外景拍摄那天"));
            // The published diary is item 0 of the account's releases, and its covers must keep
            // the draft's order: -3, -2, -1.
            assertEquals(covers, ends(SignIn.<ArticleBaseListResponse>request(cb -> WeddingApi.getMyReleaseList(1, 0, cb)).resp.get(0).diaryCoverImageList));
        } finally {
            host.close();
        }
    }

    @Test
    public void editedDraftIsSavedAndRestoredNextTime() throws Exception {
        AppStart host = AppStart.host();
        try {
            SignIn.as(host, "13766660012");
            SignIn.config();
            // Three pictures meet the editor's minimum, so only the title edit below distinguishes
            // the saved version.
            saveDraft(host, "试妆记录", "试了三个妆面", 3);
            AppStart.Screen drafts = openDraftBox(host);
            AppStart.Screen editor = openDraft(host, drafts, "试妆记录");
            ((EditText) editor.activity.findViewById(R.id.et_new_title)).setText("试妆记录（第二次）");

            host.pressBack();
            // The dialog is read right after the back press; tapping "保存" in it saves the draft
            // and closes the editor.
            Dialog ask = ShadowDialog.getLatestDialog();
            assertTrue(ask.isShowing());
            Screens.tap(host, ask.getWindow().getDecorView(), "保存");
            assertEquals("保存成功，请到我的-我的草稿箱中查看", ShadowToast.getTextOfLatestToast());
            assertTrue(editor.activity.isDestroyed());

            // This gives the draft box a turn to reload before its texts are checked for the new
            // title.
            host.next(3000);
            assertTrue(drafts.texts.toString(), drafts.texts.toString().contains("试妆记录（第二次）"));
            AppStart.Screen again = openDraft(host, drafts, "试妆记录（第二次）");
            // The value is read from the title field itself, not from the screen texts, so the
            // check shows the restored draft fills the EditText.
            assertEquals("试妆记录（第二次）", ((EditText) again.activity.findViewById(R.id.et_new_title)).getText().toString());
        } finally {
            host.close();
        }
    }

    @Test
    public void diaryNeedsATitleAndThreePicturesBeforeTheNextStep() throws Exception {
        AppStart host = AppStart.host();
        try {
            SignIn.as(host, "13766660013");
            SignIn.config();
            // Two pictures is one fewer than the editor's minimum of three, so the next step must
            // be refused.
            saveDraft(host, "两张图的日记", "只拍了两张", 2);
            AppStart.Screen drafts = openDraftBox(host);
            AppStart.Screen editor = openDraft(host, drafts, "两张图的日记");

            editor.activity.findViewById(R.id.next_btn).performClick();
            // assertNull requires that no screen appears within the 2000 wait.
            assertNull("the next step opened with two pictures", host.next(2000));
            assertEquals("日记至少需要3张图哦~", ShadowToast.getTextOfLatestToast());

            ((EditText) editor.activity.findViewById(R.id.et_new_title)).setText("");
            // The draft still has only two pictures, yet the expected toast is the title one, so
            // the editor checks for a missing title before it counts pictures.
            editor.activity.findViewById(R.id.next_btn).performClick();
            assertNull("the next step opened without a title", host.next(2000));
            assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        } finally {
            host.close();
        }
    }

    @Test
    public void stageChosenAgainInTheEditorIsTheDiarysStage() throws Exception {
        AppStart host = AppStart.host();
        try {
            SignIn.as(host, "13766660014");
            SignIn.config();
            // saveDraft always stores stage 6002 (婚纱照), so choosing 蜜月 below is a real change.
            saveDraft(host, "蜜月第一天", "到了海边", 3);
            AppStart.Screen editor = openDraft(host, openDraftBox(host), "蜜月第一天");
            // The stage row opens SelectStagePopActivity as a separate screen, returned by the
            // tap.
            AppStart.Screen stages = Screens.tap(host, editor.activity.findViewById(R.id.stage_rl));
            assertEquals(SelectStagePopActivity.class, stages.activity.getClass());
            Screens.tap(host, stages.activity.getWindow().getDecorView(), "蜜月");
            host.next(3000);
            assertTrue(editor.texts.toString(), editor.texts.contains("蜜月"));

            editor.activity.findViewById(R.id.next_btn).performClick();
            AppStart.Screen supplement = host.next(5000);
            host.next(3000);
            supplement.activity.findViewById(R.id.next_btn).performClick();
            host.next(8000);
            assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
            // Item 0 is this account's only published diary; its phaseTopic must carry the stage
            // chosen in the editor, not the draft's.
            assertEquals("蜜月", SignIn.<ArticleBaseListResponse>request(cb -> WeddingApi.getMyReleaseList(1, 0, cb)).resp.get(0).phaseTopic.name);
        } finally {
            host.close();
        }
    }

    @Test
    public void deletingADraftAlreadyDeletedElsewhereEndsTheLoading() throws Exception {
        AppStart host = AppStart.host();
        try {
            SignIn.as(host, "13766660015");
            SignIn.config();
            saveDraft(host, "旧草稿", "换了手机再写", 3);
            AppStart.Screen drafts = openDraftBox(host);
            RecyclerView list = drafts.activity.findViewById(R.id.recyclerview);
            // The id is taken from the adapter's first item, which is the only draft this account
            // has.
            long id = ((ArticleBase) ((ArticleBaseAdapter) list.getAdapter()).getData().get(0)).articleId;
            // the user deleted it on another phone meanwhile; the box still shows it
            SignIn.<RootPojo>request(cb -> WeddingApi.deleteDiary(id, cb));

            // findViewById on the list returns the delete button of its only row.
            Screens.tap(host, list.findViewById(R.id.delete_btn));
            Screens.tap(host, ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
            BaseFragmentActivity box = (BaseFragmentActivity) drafts.activity;
            // Passes when the loading dialog was never created (null) or is no longer showing, so
            // it fails only if loading is still up after the failed delete.
            assertFalse("the loading stays up", box.loadingDialog != null && box.loadingDialog.isShowing());
        } finally {
            host.close();
        }
    }

    @Test
    public void summaryOfARestoredDraftIsInTheEditorsNextSave() throws Exception {
        AppStart host = AppStart.host();
        try {
            SignIn.as(host, "13766660016");
            SignIn.config();
            // The trailing pair is put into the request as "summarize" with its text, next to the
            // fixed parameters.
            saveDraft(host, "选机构的日子", "看了三家", 3, "summarize", "最后定了第二家");
            openDraft(host, openDraftBox(host), "选机构的日子");
            // the editor's save and publish requests send this map
            assertEquals("最后定了第二家", DiaryDraft.getInstance().getDataMap().get("summarize"));
        } finally {
            host.close();
        }
    }

    /** The ends of the pictures' urls ("-N.jpg": saveDraft's picture N). */
    private static List<String> ends(List<Picture> pictures) {
        // Assumes every url contains a '-'; lastIndexOf returning -1 would make substring throw.
        List<String> out = new ArrayList<>();
        for (Picture p : pictures) {
            // The part from the last '-' is kept, for example "-2.jpg" of
            // "…diary-draft-<hash>-2.jpg". A negative title hash adds its own '-', so the last one
            // is the one that counts.
            out.add(p.url.substring(p.url.lastIndexOf('-')));
        }
        return out;
    }

    /**
     * The editor's save-as-draft request (isPublish 0) of a diary in stage 婚纱照 (6002), its covers
     * chosen: its last three pictures, the last first; more request parameters as key, value pairs.
     */
    static void saveDraft(AppStart host, String title, String text, int pictures, Object... more) throws Exception {
        // Pictures point at the host backend's /img path, so the draft already holds server urls
        // and needs no upload.
        String img = host.backend.getBaseUrl() + "/img/diary-draft-";
        List<Object> contents = new ArrayList<>();
        // Contents hold a type-1 text node first, then one type-2 picture node per picture, in
        // picture order.
        contents.add(node(1, "text", text));
        List<Object> pics = new ArrayList<>();
        List<Object> covers = new ArrayList<>();
        for (int i = 1; i <= pictures; i++) {
            // Every url is built as prefix + title.hashCode() + "-" + i + ".jpg", so drafts with
            // different titles get different urls; an equal picture object is built separately for
            // contents, pictures and covers.
            contents.add(node(2, "picture", picture(img + title.hashCode() + "-" + i + ".jpg")));
            pics.add(picture(img + title.hashCode() + "-" + i + ".jpg"));
            // i > pictures - 3 keeps the last three, and add(0, …) puts each one first. With 4
            // pictures, i = 2, 3, 4 gives covers 4, 3, 2; with 2 pictures, both are kept as 2, 1.
            if (i > pictures - 3) {
                covers.add(0, picture(img + title.hashCode() + "-" + i + ".jpg"));
            }
        }
        HashMap<String, Object> params = new HashMap<>();
        // The map is the same parameter set the editor sends, with isPublish 0 marking it as a
        // draft.
        params.put("isPublish", 0);
        params.put("articleId", 0);
        params.put("diaryMoney", -1);
        params.put("title", title);
        params.put("weddingStage", 6002);
        params.put("contents", contents);
        params.put("pictures", pics);
        params.put("diaryCoverImageList", covers);
        // Extra arguments are read as key/value pairs. An odd count throws
        // ArrayIndexOutOfBoundsException on the last key, and a key that is not a String throws
        // ClassCastException. A key that repeats a fixed parameter overrides it.
        for (int i = 0; i < more.length; i += 2) {
            params.put((String) more[i], more[i + 1]);
        }
        // The one-slot array lets the anonymous callback report its outcome, since captured locals
        // must be effectively final.
        Object[] answer = new Object[1];
        new TypedApiRequest<PublishDiarySuccess>("/app/api/article/ArticleAction_diaryPublish").setParams(params)
                .enqueue(new TypedResponseCallback<PublishDiarySuccess>() {
                    @Override
                    public void onSuccess(PublishDiarySuccess data) {
                        answer[0] = "saved";
                    }

                    @Override
                    public void onError(int code, String message) {
                        // The error is stored rather than thrown, so the assertEquals below fails
                        // with the backend's message in it.
                        answer[0] = new AssertionError("draft not saved: " + message);
                    }
                });
        // Polls until either callback has filled the slot.
        Screens.until(host, () -> answer[0] != null);
        assertEquals("saved", answer[0]);
    }

    /** The draft box as the user's page opens it. */
    static AppStart.Screen openDraftBox(AppStart host) throws Exception {
        return Screens.open(host, a -> MyDraftsActivity.launch(a, a.getCurrentPage()));
    }

    /** Taps a draft in the box: the editor opens on it. */
    static AppStart.Screen openDraft(AppStart host, AppStart.Screen drafts, String title) throws Exception {
        // The draft is found by its title text, so titles must be unique on the box's screen; the
        // tap must open the editor.
        AppStart.Screen editor = Screens.tap(host, drafts.activity.getWindow().getDecorView(), title);
        assertEquals(PublishDiaryActivity.class, editor.activity.getClass());
        return editor;
    }

    /** The titles of the signed-in user's published diaries, as "my releases" asks for them. */
    static List<String> myDiaries() throws Exception {
        List<String> titles = new ArrayList<>();
        // The titles are kept in the response's order.
        for (ArticleBase diary : SignIn.<ArticleBaseListResponse>request(callback -> WeddingApi.getMyReleaseList(1, 0, callback)).resp) {
            titles.add(diary.title);
        }
        return titles;
    }

    /**
     * Type 1 marks a text node and type 2 a picture node; SelectStageActivityTest counts pictures
     * by the same type 2.
     */
    private static JSONObject node(int type, String key, Object value) {
        JSONObject node = new JSONObject();
        node.put("type", type);
        node.put(key, value);
        return node;
    }

    private static JSONObject picture(String url) {
        JSONObject p = new JSONObject();
        p.put("url", url);
        // Every picture gets the same 750 by 500 size.
        p.put("width", 750);
        p.put("height", 500);
        return p;
    }
}
