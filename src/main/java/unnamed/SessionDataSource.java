/*
 * Contract built on SqlBinder for a session source that can be reset and that reports a status,
 * start and end times, and a title.
 */
package unnamed;

public interface SessionDataSource extends SqlBinder {

    void reset();
    /**
     * 状态
     */
    int getStatus();

    long getStartTime();

    long getEndTime();

    /**
     * 标题
     */
    String getTitle();
}
