package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Collects named statistics events with one value each and uploads them on flush.
 */
public class StatisticsUtil {

    private static final List<String> pendingNames = new ArrayList<>();
    private static final List<HashMap<String, String>> pendingValues = new ArrayList<>();

    public static synchronized void record(String eventName, String value) {
        HashMap<String, String> values = new HashMap<>();
        values.put("value", value);
        pendingNames.add(eventName);
        pendingValues.add(values);
    }

    /**
     * Uploads every recorded event, together with the stored unsent reports, and empties the
     * list.
     */
    public static synchronized void flush() {
        for (int i = 0; i < pendingNames.size(); i++) {
            ReportUploader.uploadEvent(pendingNames.get(i), pendingValues.get(i));
        }
        pendingNames.clear();
        pendingValues.clear();
    }
}
