package unnamed;

import android.content.Context;

/**
 * 会话窗口事件回调函数接口
 */
public interface SessionListener {
    /**
     * 启动会话窗口时的回调
     *
     * @param context 上下文
     * @param sessionId  SessionId
     */
    void onSessionStart(Context context, String sessionId);

    /**
     * 退出会话窗口的回调
     */
    void onSessionStop(Context context, String sessionId);

    /**
     * 恢复会话窗口的回调
     */
    void onSessionResume(Context context, String sessionId);
}
