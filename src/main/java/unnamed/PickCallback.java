package unnamed;

/**
 * Result of a WheelPickerBase, handed over when its confirm button is pressed. A marker type: the
 * sub-interfaces say which values they take (FullDatePickCallback, MonthPickCallback,
 * YearMonthPickCallback).
 */
public interface PickCallback {
}
