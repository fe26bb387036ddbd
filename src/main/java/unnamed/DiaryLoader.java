/*
 * Loads pages of diaries for a DiarySearchParam and, separately, the list of diary stage tags,
 * reporting to a PojoLoadCallback and a DiaryTagCallback. loadDiaries keeps pageNo between calls,
 * restarting at 1 on refresh and advancing otherwise, and captures the page for its callback.
 * Every callback checks the activity before touching a listener, so results that arrive after the
 * screen is finishing are dropped. loadDiaryTags keeps no state and does not depend on the paging
 * calls.
 */
package unnamed;

import android.content.Context;

import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.response.DiaryListResponse;
import com.dream.wedding.bean.response.DiaryTagResponse;

public class DiaryLoader {

    private final PojoLoadCallback listener;
    private int pageNo = 1;
    private final BaseFragmentActivity activity;

    private final DiaryTagCallback tagListener;

    public DiaryLoader(Context context,PojoLoadCallback listener,DiaryTagCallback tagListener) {
        this.tagListener = tagListener;
        this.listener = listener;
        // The context is cast to BaseFragmentActivity, so any other Context type throws
        // ClassCastException when the loader is built.
        this.activity = (BaseFragmentActivity) context;
    }

    public void loadDiaries(final boolean refresh,final DiarySearchParam searchParam) {
        if (refresh) {
            pageNo = 1;
        } else {
            pageNo++;
        }
        final int page = pageNo;
        WeddingApi.getDiariesWithLocation(pageNo, searchParam, new ResponseCallback<DiaryListResponse>() {

            @Override
            public void onError(DiaryListResponse data, String msg, int status) {
                super.onError(data, msg, status);
                // No rollback on refresh, which already sits at page 1, or when a newer request
                // has moved pageNo; e.g. page 4 fails while pageNo is 4, so it returns to 3.
                if (!refresh && pageNo == page) {
                    pageNo--;
                }
                // Checked after the rollback, so the counter is corrected even when the result is
                // then dropped.
                if(activity == null || activity.isFinishing()){
                    return;
                }
                if (page != 1) {
                    listener.onStart();
                } else {
                    listener.onFinish();
                }
            }

            @Override
            public void onResponse(DiaryListResponse data, String msg, int status) {
                if(activity == null || activity.isFinishing()){
                    return;
                }
                // Only a non-empty resp list reaches onSuccess; an empty result on page 1 reports
                // onEmpty, while on a later page it reports onStart, as a failed later page does.
                if (data != null && data.resp != null && data.resp.size() > 0) {
                    listener.onSuccess(data, refresh);
                } else {
                    if (page != 1) {
                        listener.onStart();
                    } else {
                        listener.onEmpty();
                    }
                }
            }

            @Override
            public void onFailure(Throwable error) {
                if (!refresh && pageNo == page) {
                    pageNo--;
                }
                // Here too the counter is rolled back before the activity check can drop the
                // result.
                if(activity == null || activity.isFinishing()){
                    return;
                }
                if (page != 1) {
                    listener.onStart();
                } else {
                    listener.onFinish();
                }
            }

        });
    }

    public void loadDiaryTags(){
        WeddingApi.getDiaryStages(new ResponseCallback<DiaryTagResponse>(){

            @Override
            public void onError(DiaryTagResponse data, String msg, int status) {
                super.onError(data, msg, status);
                if(activity == null || activity.isFinishing()){
                    return;
                }
                tagListener.onTagsFailed();
            }

            @Override
            public void onFailure(Throwable error) {
                if(activity == null || activity.isFinishing()){
                    return;
                }
                tagListener.onTagsFailed();
            }

            @Override
            public void onResponse(DiaryTagResponse data, String msg, int status) {
                if(activity == null || activity.isFinishing()){
                    return;
                }
                // A null body reports onTagsFailed like a server or network error; a non-null body
                // forwards resp even when that list is empty or null.
                if (data != null) {
                    tagListener.onTagsLoaded(data.resp);
                } else {
                    tagListener.onTagsFailed();
                }
            }
        });
    }
}
