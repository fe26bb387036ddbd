package unnamed;

/**
 * Counts which tabs of a channel page were shown (1 the goods tab, 2 the sellers tab).
 */
public class TabStatistics {

    public static void record(int viewType, int tab) {
        EventReporter.newEvent()
                .addEvent("showChannelTab")
                .addInfo(EventParams.TYPE, viewType)
                .addInfo("tab", tab)
                .onClick();
    }
}
