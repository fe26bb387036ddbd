/*
 * Collects statistics events and uploads them in batches. A caller starts an event with newEvent,
 * fills it through the chained add methods and finishes with onClick. Every builder method writes
 * to the static currentEvent, not to the object it is called on. onClick stamps the time and hands
 * the event to a background task, which stores it as JSON and uploads all pending rows, together
 * with shared device and user fields, once their count exceeds the allowed batch size. A
 * successful reply can change that size for later uploads.
 */
package unnamed;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.dream.wedding.bean.response.EventSizeResponse;
import com.mhl.dao.MHLEventItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EventReporter {

    public static final String TAG = "MHLEvent";

    /**
     * newEvent replaces this shared object. Builders interleaved on two threads would write into
     * the same object.
     */
    public static StatEvent currentEvent;

    public static StatEvent newEvent() {
        currentEvent = new StatEvent();

        return currentEvent;
    }


    public static class StatEvent implements Serializable {
        /**
         * Like every builder method here, it returns currentEvent, which is the object it changed,
         * not necessarily this.
         */
        public StatEvent addEvent(String event) {
            currentEvent.event = event;

            return currentEvent;
        }

        public StatEvent addInfo(String key, Object value) {
            if (currentEvent.info == null) {
                currentEvent.info = new HashMap<>();
            }

            currentEvent.info.put(key, value);

            return currentEvent;
        }

        public StatEvent addInfo(HashMap<String, Object> infoMap) {
            if (currentEvent.info == null) {
                currentEvent.info = new HashMap<>();
            }

            // A null infoMap makes putAll throw, after info has already been created.
            currentEvent.info.putAll(infoMap);

            return currentEvent;
        }

        public StatEvent addFromPage(String fromPage) {
            currentEvent.fromPage = fromPage;

            return currentEvent;
        }

        public StatEvent addToPage(String toPage) {
            currentEvent.toPage = toPage;

            return currentEvent;
        }

        /**
         * This synchronizes on the object it is called on, which is not always currentEvent. An
         * event with nothing set is skipped, and any one of event, info, fromPage or toPage is
         * enough to record it.
         */
        public synchronized void onClick() {
            if ((currentEvent.info == null || currentEvent.info.isEmpty())
                    && ToolBox.isStringEmpty(currentEvent.event)
                    && ToolBox.isStringEmpty(currentEvent.fromPage)
                    && ToolBox.isStringEmpty(currentEvent.toPage)) {

                return;
            }

            // The time is epoch milliseconds as text, taken at onClick rather than at newEvent.
            currentEvent.time = String.valueOf(System.currentTimeMillis());

            EventReporter.onEventClick(currentEvent);
        }

        public String event;
        public HashMap<String, Object> info;
        public String time;
        public String fromPage;
        public String toPage;
    }


    private static void onEventClick(StatEvent event) {

        final StatEvent realtimeEvent = event;
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Serializing happens later on the background thread, so changes made to this
                    // object before the task runs still reach the stored JSON.
                    String jsonEvent = JSON.toJSONString(realtimeEvent);
                    MhlEventStore.insertEvent(jsonEvent);

                    long pendingEventCount = MhlEventStore.countPendingEvents();
                    Logger.logError(TAG, "统计事件需要上传条数：【" + pendingEventCount + "】");

                    // With a valid certificate the threshold is the stored eventReportSize, which
                    // defaults to 5. With the default, the sixth pending row triggers an upload,
                    // since 6 > 5. With an invalid certificate the threshold is 0, so any pending
                    // row triggers one.
                    int eventReportSize = UserSession.isCertificateValid() ? PreferenceHelper.getInt("eventReportSize", 5) : 0;

                    if (pendingEventCount > eventReportSize) {
                        // All pending rows are sent, not only the new one.
                        uploadEvents(MhlEventStore.getPendingEvents());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }


    /**
     * Offline returns before any state change. Rows go to state 1 while sending. A failure puts
     * them back to 0, as does a server error, and success deletes them.
     */
    private synchronized static void uploadEvents(final List<MHLEventItem> dbEvents) {
        if (!ToolBox.isNetworkAvailable()) {
            return;
        }

        Logger.logError(TAG, "统计事件正在上传数：【" + dbEvents.size() + "】");

        MhlEventStore.updateState(dbEvents, 1);

        // The reply comes back through ApiRequest, so these callbacks run on its handler thread,
        // and a 1024 or -2 retcode also triggers ApiRequest's own handling.
        WeddingApi.reportUserInfo(buildUploadParams(dbEvents), new ResponseCallback<EventSizeResponse>() {
            @Override
            public void onResponse(EventSizeResponse pojo, String msg, int retcode) {
                onUploadSuccess(pojo, msg, retcode);
            }

            @Override
            public void onError(EventSizeResponse pojo, String msg, int retcode) {
                onUploadError(pojo, msg, retcode);
            }

            @Override
            public void onFailure(Throwable error) {
                MhlEventStore.updateState(dbEvents, 0);
                Logger.logError("==统计上传失败==", "=FAILURE=");
            }


            public void onUploadError(EventSizeResponse pojo, String msg, int retcode) {
                MhlEventStore.updateState(dbEvents, 0);

                Logger.logError("==统计上传失败==", "=ERROR=");
            }


            public void onUploadSuccess(EventSizeResponse pojo, String msg, int retcode) {
                MhlEventStore.deleteEvents(dbEvents);

                // Only a positive reportSize replaces the stored batch size. Zero or a missing
                // resp keeps the old size.
                if (pojo != null && pojo.resp != null && pojo.resp.reportSize > 0) {
                    PreferenceHelper.putInt("eventReportSize", pojo.resp.reportSize);
                    PreferenceHelper.commit();
                }

                Logger.logError("==统计上传成功==", "=SUCCESS=");
            }
        });

    }

    private static HashMap<String, Object> buildUploadParams(List<MHLEventItem> dbEvents) {
        HashMap<String, Object> result = new HashMap<>();

        PublicEventInfo publicInfo = new PublicEventInfo();

        publicInfo.logTime = String.valueOf(System.currentTimeMillis());
        publicInfo.deviceId = DeviceUtils.getInstance().getUniqueId();
        publicInfo.platform = "1";
        publicInfo.channel = DeviceUtils.getInstance().getAppChannel();
        publicInfo.appVer = AppVersionUtil.getVersionName();
        publicInfo.osVer = Build.VERSION.RELEASE;
        // The ternary mixes a number with a String, so String.valueOf receives an Object. A user
        // id of 42 gives "42", and 0 or less gives "". provinceId and cityId below follow the same
        // rule.
        publicInfo.userId = String.valueOf(UserSession.getUserId() > 0 ? UserSession.getUserId() : "");
        publicInfo.sex = String.valueOf(UserSession.getSex());
        publicInfo.provinceId = String.valueOf(LocationHelper.selectedType > 0 ? LocationHelper.selectedType : "");
        publicInfo.cityId = String.valueOf(LocationHelper.selectedIndex > 0 ? LocationHelper.selectedIndex : "");
        publicInfo.phone = UserSession.getUserPhone();

        result.put("public", publicInfo);


        List<StatEvent> events = new ArrayList<>();
        for (MHLEventItem eventItem : dbEvents) {
            // A stored row that parses to null is left out of the batch, yet it is still deleted
            // with the rest on success.
            StatEvent statEvent = JSON.parseObject(eventItem.getEvent(), StatEvent.class);
            if (statEvent != null) {
                events.add(statEvent);
            }
        }

        result.put("events", events);

        return result;
    }
}
