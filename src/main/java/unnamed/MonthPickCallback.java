package unnamed;

/**
 * Result of a wheel picker whose month is the main choice; the day and hour wheels come along.
 */
public interface MonthPickCallback extends PickCallback {

    void onMonthPicked(String year, String month, String day, String hour);
}
