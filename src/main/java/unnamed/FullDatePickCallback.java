package unnamed;

/**
 * Result of a date-time wheel picker showing year, month, day, hour and minute.
 */
public interface FullDatePickCallback extends PickCallback {

    void onDateTimePicked(String year, String month, String day, String hour, String minute);
}
