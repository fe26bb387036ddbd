/*
 * Wraps WheelPickerBase's date-time wheel picker in a narrower API. The base setters it exposes
 * are overridden as deprecated, most are made final, and they still forward unchanged. Plainly
 * named wrappers call the same base methods, some with trailing arguments fixed to zero or empty.
 * Month and hour ranges are refused. The listener setters wrap small interfaces in anonymous base
 * callbacks that drop the fields each interface does not take.
 */
package unnamed;

import android.app.Activity;

public class CityPicker extends WheelPickerBase {
  /**
   * Uses 0 as the time type when the caller gives none.
   */
  public CityPicker(Activity activity) {
    this(activity, 0);
  }

  public CityPicker(Activity activity, int timeType) {
    super(activity, timeType, -1);
  }

  @Override
  @Deprecated
  public final void setSelectedItem(String defaultYear, String defaultMonth, String defaultDay, String defaultHour, String defaultMinute) {
    super.setSelectedItem(defaultYear, defaultMonth, defaultDay, defaultHour, defaultMinute);
  }

  public void setDate(String defaultYear, String defaultMonth, String defaultDay) {
    // Empty strings go into the hour and minute slots, so only the year, month and day defaults
    // are supplied.
    super.setSelectedItem(defaultYear, defaultMonth, defaultDay, "", "");
  }

  @Override
  @Deprecated
  public final void setStartDate(int currentYear, int currentMonth, int currentDay) {
    super.setStartDate(currentYear, currentMonth, currentDay);
  }

  @Override
  @Deprecated
  public final void setEndDate(int endYear, int endMonth, int endDay) {
    super.setEndDate(endYear, endMonth, endDay);
  }

  @Override
  @Deprecated
  public final void setStartYearMonth(int startYear, int endYear) {
    super.setStartYearMonth(startYear, endYear);
  }

  @Override
  @Deprecated
  public final void setEndYearMonth(int endYear, int endMonth) {
    super.setEndYearMonth(endYear, endMonth);
  }

  /**
   * Month and hour ranges throw UnsupportedOperationException instead of reaching the base.
   * setMinuteRange still forwards, so only the minute wheel accepts a range here.
   */
  @Override
  @Deprecated
  public void setMonthRange(int startMonth, int endMonth) {
    throw new UnsupportedOperationException("Time range nonsupport");
  }

  @Override
  @Deprecated
  public void setHourRange(int startHour, int endHour) {
    throw new UnsupportedOperationException("Time range nonsupport");
  }

  @Override
  @Deprecated
  public void setMinuteRange(int startMinute, int endMinute) {
    super.setMinuteRange(startMinute, endMinute);
  }

  /**
   * These four wrappers call the same base methods as the deprecated overrides above, with the
   * arguments unchanged, and are the non-deprecated way to set the bounds.
   */
  public void setRangeStart(int currentYear, int currentMonth, int currentDay) {
    super.setStartDate(currentYear, currentMonth, currentDay);
  }

  public void setRangeEnd(int endYear, int endMonth, int endDay) {
    super.setEndDate(endYear, endMonth, endDay);
  }

  public void setStartMonth(int startYear, int endYear) {
    super.setStartYearMonth(startYear, endYear);
  }

  public void setEndMonth(int endYear, int endMonth) {
    super.setEndYearMonth(endYear, endMonth);
  }

  @Override
  @Deprecated
  public final void setSelectedDateTime(int month, int day, int hour, int minute, int second) {
    super.setSelectedDateTime(month, day, hour, minute, second);
  }

  @Override
  @Deprecated
  public final void setSelectedMonthTime(int year, int month, int day, int hour) {
    super.setSelectedMonthTime(year, month, day, hour);
  }

  public void setDefaultDate(int month, int day, int hour) {
    // Minute and second are fixed at 0, so setDefaultDate(5, 20, 9) becomes setSelectedDateTime(5,
    // 20, 9, 0, 0).
    super.setSelectedDateTime(month, day, hour, 0, 0);
  }

  public void setDefaultMonth(int year, int month) {
    super.setSelectedMonthTime(year, month, 0, 0);
  }

  @Override
  @Deprecated
  public final void setWheelChangeCallback(WheelChangeCallback callback) {
    super.setWheelChangeCallback(callback);
  }

  public void setWheelChangeListener(final WheelChangeListener listener) {
    // A null listener returns early and leaves any callback set before in place.
    if (listener == null) return;
    // Year wheel events go to onItemSelected, month events to onItemScrolled and day events to
    // onItemChanged, each with the index and item unchanged; hour and minute events are dropped.
    super.setWheelChangeCallback(new WheelChangeCallback() {
      @Override
      public void onYearWheeled(int wheelIndex, String item) {
        listener.onItemSelected(wheelIndex, item);
      }

      @Override
      public void onMonthWheeled(int wheelIndex, String item) {
        listener.onItemScrolled(wheelIndex, item);
      }

      @Override
      public void onDayWheeled(int wheelIndex, String item) {
        listener.onItemChanged(wheelIndex, item);
      }

      @Override
      public void onHourWheeled(int wheelIndex, String item) {

      }

      @Override
      public void onMinuteWheeled(int wheelIndex, String item) {

      }
    });
  }

  @Override
  @Deprecated
  public final void setPickCallback(PickCallback callback) {
    super.setPickCallback(callback);
  }

  public void setPickListener(final PickListener result) {
    if (result == null) return;
    // The listener's runtime type picks the base callback, tested in the order date, month,
    // year-month. A listener implementing several gets only the first match, and a bare
    // PickListener sets nothing.
    if (result instanceof DatePickListener) {
      // Hour and minute are discarded; only year, month and day reach the listener.
      super.setPickCallback(new FullDatePickCallback() {
        @Override
        public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
          ((DatePickListener) result).onDatePicked(year, month, day);
        }
      });
    } else if (result instanceof MonthPickListener) {
      // Day and hour are discarded here and in the year-month branch, so both listeners receive
      // only year and month.
      super.setPickCallback(new MonthPickCallback() {
        @Override
        public void onMonthPicked(String year, String month, String day, String hour) {
          ((MonthPickListener) result).onPicked(year, month);
        }
      });
    } else if (result instanceof YearMonthPickListener) {
      super.setPickCallback(new YearMonthPickCallback() {
        @Override
        public void onYearMonthPicked(String year, String month, String day, String hour) {
          ((YearMonthPickListener) result).onPicked(year, month);
        }
      });
    }
  }

  /**
   * Has no methods and only serves as the common type that setPickListener inspects with
   * instanceof.
   */
  public interface PickListener {
  }

  public interface DatePickListener extends PickListener {
    void onDatePicked(String year, String month, String day);
  }

  public interface MonthPickListener extends PickListener {
    void onPicked(String year, String month);
  }

  public interface YearMonthPickListener extends PickListener {
    void onPicked(String year, String month);
  }

  public interface WheelChangeListener {
    void onItemSelected(int index, String item);

    void onItemScrolled(int index, String item);

    void onItemChanged(int index, String item);
  }
}
