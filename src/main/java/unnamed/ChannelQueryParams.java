package unnamed;

import java.util.HashMap;
import java.util.List;

/**
 * Request params of the combo list of a channel without sub-channels (the channel with
 * sub-channels keeps its own in TopicParams), seeded with pageSize 10, plus the category and tag
 * topics that getParamsWithTopics merges into them.
 */
public class ChannelQueryParams {

    private static volatile ChannelQueryParams instance;
    private HashMap<String, Object> params = new HashMap<>();
    private HashMap<String, List<Integer>> topics = new HashMap<>();

    private ChannelQueryParams() {
        this.params.put("pageSize", 10);
    }

    public static ChannelQueryParams getInstance() {
        if (instance == null) {
            synchronized (ChannelQueryParams.class) {
                if (instance == null) {
                    instance = new ChannelQueryParams();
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

    /**
     * Replaces the held topics with a copy of the argument's entries.
     */
    public void setTopics(HashMap<String, List<Integer>> topics) {
        this.topics.clear();
        this.topics.putAll(topics);
    }

    /**
     * Puts the topics into the params under "topics" when there are any.
     */
    public HashMap<String, Object> getParamsWithTopics() {
        if (topics.size() > 0) {
            params.put("topics", topics);
        }
        return params;
    }

    /**
     * Dropping the instance makes the next getInstance start again from pageSize 10.
     */
    public void clear() {
        params.clear();
        topics.clear();
        instance = null;
    }
}
