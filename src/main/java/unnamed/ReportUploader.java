/*
 * Queues analytics events in ReportStore and sends them through WeddingApi.reportUserInfo, asking
 * the store for batches with a limit of 50. reportEvent stores the event, then uploads rows
 * fetched with state 0. checkPendingReports resends rows fetched with state 1. uploadEvent sends
 * the given event directly, together with the stored rows. uploadLogs marks a batch 1 while
 * sending, puts it back to 0 on failure, and deletes it once the server answers, whether with an
 * error or a success. A positive reportSize in the answer is saved under eventReportSize.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.dream.wedding.bean.response.EventSizeResponse;
import com.mhl.dao.Report;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReportUploader {
    public static final String TAG = "MhlEventReport";

    /**
     * The event is stored before any upload, so it is kept even if sending fails. The batch is
     * then read back from the store and may include it.
     */
    public static void reportEvent(final String eventName, final HashMap<String, String> values) {

        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String value = JSON.toJSONString(values);
                    ReportStore.addReport(eventName, value);
                    Logger.logDebug(TAG, "onEvent 插入数据：【" + eventName + "】【" + value + "】");
                    // Uses the same 0 that uploadLogs restores after a failed send, so earlier
                    // failed rows go out with the new event.
                    long count = ReportStore.countReports(0);
                    Logger.logDebug(TAG, "onEvent 未发送条数：【" + count + "】");
                    if (count > 0) {
                        List<Report> reports = ReportStore.getReports(50, 0);
                        uploadLogs(reports);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void checkPendingReports() {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Rows still at 1 are those whose upload never reached a callback. The network
                // check is left to uploadLogs.
                List<Report> reports = ReportStore.getReports(50, 1);
                Logger.logError(TAG, "应用启动 checkPublishing 未发送数量：【" + reports.size() + "】");
                if (!ToolBox.isListEmpty(reports)) {
                    uploadLogs(reports);
                }
            }
        });
    }


    public static void uploadEvent(final String eventName, final HashMap<String, String> values) {
        // Runs on the calling thread up to the network call. The new event is stored only if the
        // request fails.
        final List<Report> reports = ReportStore.getReports(50, 0);
        HashMap<String, HashMap> request = new HashMap<>();
        List<com.dream.wedding.bean.pojo.Report> currentReports = new ArrayList<>();
        com.dream.wedding.bean.pojo.Report currentReport = new com.dream.wedding.bean.pojo.Report();
        currentReport.name = eventName;
        currentReport.value = values;
        currentReports.add(currentReport);
        // The new event goes first, followed by every stored row. Stored values are parsed back
        // from JSON, so they nest as objects rather than strings.
        if (!ToolBox.isListEmpty(reports)) {
            for (Report report : reports) {
                com.dream.wedding.bean.pojo.Report unsentEvent = new com.dream.wedding.bean.pojo.Report();
                unsentEvent.name = report.getName();
                unsentEvent.value = JSON.parse(report.getValue());
                currentReports.add(unsentEvent);
            }
        }
        // Nests the list one level deeper than uploadLogs does, as {"value": {"reportList":
        // [...]}}.
        HashMap<String, List<com.dream.wedding.bean.pojo.Report>> subRequest = new HashMap<>();
        subRequest.put("reportList", currentReports);
        request.put("value", subRequest);
        Logger.logError("dev埋点", JSON.toJSONString(request));
        WeddingApi.reportUserInfo(request, new ResponseCallback() {
            @Override
            public void onError(Object jo, String orgJson, int code) {
                handleError((EventSizeResponse) jo, orgJson, code);
            }

            @Override
            public void onResponse(Object jo, String orgJson, int code) {
                handleResponse((EventSizeResponse) jo, orgJson, code);
            }

            public void handleError(EventSizeResponse jo, String orgJson, int code) {
                // Stored rows are deleted on both server error and success, so a rejected batch is
                // not sent again.
                ReportStore.deleteReports(reports);
                Logger.logDebug(TAG, "uploadLog onError：【】");
            }

            public void handleResponse(EventSizeResponse jo, String orgJson, int code) {
                ReportStore.deleteReports(reports);
                Logger.logDebug(TAG, "uploadLog onResponse：【】");
                if (jo != null && jo.resp != null) {
                    if (jo.resp.reportSize > 0) {
                        PreferenceHelper.putInt("eventReportSize", jo.resp.reportSize);
                        PreferenceHelper.commit();
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // Only the new event is saved back. The stored rows were never marked here, so
                // they keep their current state.
                ReportStore.addReport(eventName, JSON.toJSONString(values));
                Logger.logDebug(TAG, "uploadLog onFailure：【】");
            }

        });
    }

    /**
     * Synchronized on the class, so marking and dispatching batches happen one call at a time
     * across threads.
     */
    private synchronized static void uploadLogs(final List<Report> reports) {
        // With no network the batch is set to 0, so rows that checkPendingReports fetched at 1
        // become eligible for the next reportEvent upload.
        if (!ToolBox.isNetworkAvailable()) {
            ReportStore.updateReportState(reports, 0);
            return;
        }
        Logger.logDebug(TAG, "uploadLog 日志上传：【" + reports.size() + "】");
        // 开始上传日志了，设置发送状态
        ReportStore.updateReportState(reports, 1);
        HashMap<String, List<com.dream.wedding.bean.pojo.Report>> request = new HashMap<>();
        List<com.dream.wedding.bean.pojo.Report> currentReports = new ArrayList<>();
        for (Report report : reports) {
            com.dream.wedding.bean.pojo.Report currentReport = new com.dream.wedding.bean.pojo.Report();
            currentReport.name = report.getName();
            currentReport.value = JSON.parse(report.getValue());
            currentReports.add(currentReport);
        }
        request.put("reportList", currentReports);
        Logger.logError("dev埋点", JSON.toJSONString(request));
        WeddingApi.reportUserInfo(request, new ResponseCallback() {
            @Override
            public void onError(Object jo, String orgJson, int code) {
                handleError((EventSizeResponse) jo, orgJson, code);
            }

            @Override
            public void onResponse(Object jo, String orgJson, int code) {
                handleResponse((EventSizeResponse) jo, orgJson, code);
            }

            public void handleError(EventSizeResponse jo, String orgJson, int code) {
                ReportStore.deleteReports(reports);
                Logger.logDebug(TAG, "uploadLog onError：【】");
            }

            public void handleResponse(EventSizeResponse jo, String orgJson, int code) {
                ReportStore.deleteReports(reports);
                Logger.logDebug(TAG, "uploadLog onResponse：【】");
                // Only a positive reportSize overwrites eventReportSize. A 0 value or a missing
                // resp leaves the stored value alone.
                if (jo != null && jo.resp != null) {
                    if (jo.resp.reportSize > 0) {
                        PreferenceHelper.putInt("eventReportSize", jo.resp.reportSize);
                        PreferenceHelper.commit();
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // 失败时将状态改为0便于重新发送
                ReportStore.updateReportState(reports, 0);
                Logger.logDebug(TAG, "uploadLog onFailure：【】");
            }

        });
    }
}
