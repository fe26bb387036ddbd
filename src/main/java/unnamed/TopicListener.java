/*
 * Receives a loaded Topic or a message string to show.
 */
package unnamed;

import com.dream.wedding.bean.pojo.Topic;

public interface TopicListener {
    void showTopic(Topic response);

    void showMessage(String msg);
}
