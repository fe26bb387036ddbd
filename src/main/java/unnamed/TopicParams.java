/*
 * Lazily created, process-wide request parameters with a pageSize of 10, plus a separate map of
 * topic id lists. getParamsWithTopics puts the topics map into the parameters under "topics" when
 * it has entries. clear empties both maps and drops the instance, so the next getInstance builds a
 * fresh, reseeded one.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;

public class TopicParams {
    private static volatile TopicParams instance;
    private HashMap<String, Object> params = new HashMap<>();
    private HashMap<String, List<Integer>> topics = new HashMap<>();


    private TopicParams() {
        this.params.put("pageSize", 10);
    }

    public static TopicParams getInstance() {
        if (instance == null) {
            synchronized (TopicParams.class) {
                if (instance == null) {
                    instance = new TopicParams();
                }
            }
        }
        return instance;
    }

    public HashMap<String, Object> getParams() {
        return params;
    }

    public HashMap<String, List<Integer>> getTopics() {
        return topics;
    }

    public void setTopics(HashMap<String, List<Integer>> topics) {
        // The incoming entries are copied into the existing map, so callers already holding
        // getTopics() see the new contents.
        this.topics.clear();
        this.topics.putAll(topics);
    }

    public HashMap<String, Object> getParamsWithTopics() {
        // The "topics" entry refers to the live topics map; once put, it stays in params until
        // clear, even if topics later becomes empty.
        if (topics.size() > 0) {
            params.put("topics", topics);
        }
        return params;
    }

    public void clear() {
        params.clear();
        topics.clear();
        instance = null;
    }
}
