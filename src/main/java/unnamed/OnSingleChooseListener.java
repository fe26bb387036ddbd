package unnamed;

import android.view.View;

/**
 * A day was tapped on a single-choice month calendar.
 */
public interface OnSingleChooseListener {

    void onSingleChoose(View view, CalendarDayInfo date);
}
