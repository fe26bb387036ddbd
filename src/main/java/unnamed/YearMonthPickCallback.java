package unnamed;

/**
 * Result of a wheel picker whose year and month are the main choice; the day and hour wheels come
 * along (empty when the picker does not show them).
 */
public interface YearMonthPickCallback extends PickCallback {

    void onYearMonthPicked(String year, String month, String day, String hour);
}
