/*
 * Binds a video player view to an activity and drives it from that activity's lifecycle and from
 * playback tokens fetched per video id. The constructor stores the player in playerMap and
 * registers lifecycle callbacks with the application. Those callbacks fire for every activity, and
 * the map lookup limits them to stored ones. playWithCover and setupPlayer both set the cover and
 * bars, then request a token whose credentials go into the player at volume 0. setupPlayer also
 * refetches the token when the player reports idel and reports a play event on the first frame.
 */
package unnamed;

import com.dream.wedding.base.BaseApplication;

import android.text.TextUtils;

import android.app.Activity;
import android.app.Application;

import com.aliyun.vodplayer.media.AliyunVidSts;
import com.aliyun.vodplayerview.widget.AliyunVodPlayerViewItem;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.response.STSTokenResponse;

import java.util.HashMap;

public class VideoPlayerManager {

    /**
     * The constructor adds the entry; the lifecycle callbacks and both setup methods look players
     * up here by activity.
     */
    public HashMap<Activity, AliyunVodPlayerViewItem> playerMap = new HashMap<>();
    private BaseFragmentActivity activity;

    public VideoPlayerManager(BaseFragmentActivity activity, AliyunVodPlayerViewItem playerView) {
        this.activity = activity;
        if (playerMap.get(activity) == null) {
            playerMap.put(activity, playerView);
        }
        // Registering on the application sends every activity's lifecycle events to these
        // callbacks until onActivityDestroyed unregisters them.
        activity.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * Field initializers run before the constructor body, so this object already exists when the
     * constructor registers it.
     */
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new SimpleActivityLifecycleCallbacks() {
        @Override
        public void onActivityPaused(Activity activity) {
            if (playerMap.get(activity) != null) {
                playerMap.get(activity).pause();
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (playerMap.get(activity) != null) {
                playerMap.get(activity).onStop();
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (playerMap.get(activity) != null) {
                playerMap.get(activity).onResume();
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (playerMap.get(activity) != null) {
                playerMap.get(activity).onDestroy();
                // Unregistering happens only for an activity found in the map, so other activities
                // being destroyed leave the callbacks registered.
                activity.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            }
        }

    };

    public void playWithCover(String vId, String coverUrl) {
        if (playerMap.get(activity) == null) {
            return;
        }
        AliyunVodPlayerViewItem player = playerMap.get(activity);
        player.setTitleBarCanShow(false, true);
        player.setControlBarCanShow(false);
        // A null or empty cover url falls back to the grey default drawable.
        if (!TextUtils.isEmpty(coverUrl)) {
            player.setCoverUri(coverUrl);
        } else {
            player.setCoverResource(R.drawable.default_logo_grey);
        }
        WeddingApi.getUploadVideoTokenById(vId, new ResponseCallback<STSTokenResponse>() {

            @Override
            public void onResponse(STSTokenResponse stsTokenResponse, String msg, int code) {
                // A missing token payload returns without giving the player a source.
                if (stsTokenResponse == null || stsTokenResponse.resp == null) {
                    return;
                }
                AliyunVidSts vidSts = new AliyunVidSts();
                vidSts.setVid(vId);    // 阿里云上传的视频的VID
                vidSts.setAcId(stsTokenResponse.resp.accessKeyId);
                vidSts.setAkSceret(stsTokenResponse.resp.accessKeySecret);
                vidSts.setSecurityToken(stsTokenResponse.resp.security);
                player.setVidSts(vidSts);
                // The player's volume is set to 0 once the token is loaded.
                player.setSoundVolue(0);
            }

            @Override
            public void onFailure(Throwable throwable) {
                // On a transport failure only a long toast is shown; no retry is made here.
                ToastUtil.showLong("网络连接异常，请检查网络后重试");
            }
        });
    }

    public void setupPlayer(String vId, String coverUrl, long itemId) {
        if (playerMap.get(activity) == null) {
            return;
        }
        AliyunVodPlayerViewItem player = playerMap.get(activity);
        player.setTitleBarCanShow(false, false);
        player.setControlBarCanShow(false);
        if (!TextUtils.isEmpty(coverUrl)) {
            player.setCoverUri(coverUrl);
        } else {
            player.setCoverResource(R.drawable.default_logo_grey);
        }
        // The first token request is sent before the status listener is attached.
        fetchStsToken(vId, player);
        // On idel the token is fetched again and loaded into the player; on another the player is
        // started.
        player.setPlayerStatu(new AliyunVodPlayerViewItem.PlayerStatu() {

            @Override
            public void idel() {
                fetchStsToken(vId, player);
            }

            @Override
            public void another() {
                player.start();
            }
        });
        // The lambda captures itemId so the event sent on the first frame names this item.
        player.setOnFirstFrameStartListener(() -> reportPlayEvent(itemId));
    }

    private static void reportPlayEvent(long itemId) {
        // network is 1 on Wi-Fi and 2 otherwise; itemType is always 2 for this event.
        EventReporter.newEvent()
                .addEvent("appVideoPlay")
                .addInfo("network", NetworkUtils.isWifi(BaseApplication.getInstance()) ? 1 : 2)
                .addInfo("itemId", itemId)
                .addInfo("itemType", 2)
                .onClick();
    }

    /**
     * Used by setupPlayer and by its idel callback; on success it builds the token object from
     * resp, loads it into the player and sets the volume to 0.
     */
    private void fetchStsToken(String vId, AliyunVodPlayerViewItem player) {
        WeddingApi.getUploadVideoTokenById(vId, new ResponseCallback<STSTokenResponse>() {

            @Override
            public void onResponse(STSTokenResponse stsTokenResponse, String msg, int code) {
                if (stsTokenResponse == null || stsTokenResponse.resp == null) {
                    return;
                }
                AliyunVidSts vidSts = new AliyunVidSts();
                vidSts.setVid(vId);    // 阿里云上传的视频的VID
                vidSts.setAcId(stsTokenResponse.resp.accessKeyId);
                vidSts.setAkSceret(stsTokenResponse.resp.accessKeySecret);
                vidSts.setSecurityToken(stsTokenResponse.resp.security);
                player.setVidSts(vidSts);
                player.setSoundVolue(0);
            }

            @Override
            public void onFailure(Throwable throwable) {
                ToastUtil.showLong("网络连接异常，请检查网络后重试");
            }
        });
    }

}
