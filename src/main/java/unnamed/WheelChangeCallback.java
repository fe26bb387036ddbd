package unnamed;

/**
 * Told when one wheel of a WheelPickerBase comes to rest on an item: its index in the wheel and
 * its text.
 */
public interface WheelChangeCallback {

    void onYearWheeled(int wheelIndex, String item);

    void onMonthWheeled(int wheelIndex, String item);

    void onDayWheeled(int wheelIndex, String item);

    void onHourWheeled(int wheelIndex, String item);

    void onMinuteWheeled(int wheelIndex, String item);
}
