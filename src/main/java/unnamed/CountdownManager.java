/*
 * Keeps named 60-second countdown timers in a static map, so a countdown outlives the screen that
 * started it and can be re-attached by key. startCountdown returns the existing task or creates
 * one, then swaps in the new listener. It does not call start(), so starting the timer is the
 * caller's job. Each tick stores the remaining whole seconds and forwards them to the current
 * listener, if any.
 */
package unnamed;

import android.os.CountDownTimer;

import java.util.HashMap;

public class CountdownManager {

    /**
     * This class never removes entries, so each key keeps its task, and the task's listener, for
     * the life of the process.
     */
    public static HashMap<String, CountdownTask> countdowns = new HashMap<>();

    /**
     * 获取指定key的倒计时任务，不存在时创建，并设置回调
     * @param key 倒计时任务的key
     * @param listener 倒计时每秒更新的回调
     * @return 倒计时任务的实例
     */
    public static CountdownTask startCountdown(String key, TickListener listener) {
        CountdownTask countdownTask = countdowns.get(key);
        if (countdownTask == null) {
            countdownTask = new CountdownTask();
            countdowns.put(key, countdownTask);
        }
        // The previous listener is dropped. A screen going away can call clearListener so the
        // long-lived task stops referring to it.
        countdownTask.setListener(listener);
        return countdownTask;
    }


    /**
     * 倒计时回调接口
     */
    public interface TickListener {
        void onTick(int seconds);

        void onFinish();
    }

    /**
     * 倒计时任务
     */
    public static class CountdownTask extends CountDownTimer {
        private TickListener listener;
        private int remainingSeconds;


        /**
         * Instantiates a new Count down timer.
         */
        public CountdownTask() {
            // 60,000 ms in total, with a tick every 1,000 ms.
            super(1000 * 60, 1000);
        }

        public void clearListener() {
            this.listener = null;
        }

        /**
         * 倒计时剩余的时间
         * @return 剩余的时间，以“秒”为单位
         */
        public int getRemainingSeconds() {
            return remainingSeconds;
        }

        @Override
        public void onTick(long l) {
            // Integer division truncates, e.g. 59,400 ms left gives 59.
            remainingSeconds = (int)(l / 1000);
            if (listener != null) {
                listener.onTick(remainingSeconds);
            }
        }

        @Override
        public void onFinish() {
            remainingSeconds = 0;
            if (listener != null) {
                listener.onFinish();
            }
        }

        public void setListener(TickListener listener) {
            this.listener = listener;
        }

        public TickListener getListener() {
            return listener;
        }
    }
}
