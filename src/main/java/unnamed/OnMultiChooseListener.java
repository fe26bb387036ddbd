package unnamed;

import android.view.View;

/**
 * A day was tapped on a multiple-choice month calendar; chosen is true when the tap selected the
 * day and false when it cleared it.
 */
public interface OnMultiChooseListener {

    void onMultiChoose(View view, CalendarDayInfo date, boolean chosen);
}
