/*
 * Checks DateUtil's relative and absolute date texts against the clock, guarding the relative
 * checks so they only run when the past moment still falls in the current year.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;

public class DateUtilTest {

    @Test
    public void formatRelativeCountsWholeWeeksAndDays() {
        // One reading of the clock serves every call, so both checks measure from the same moment.
        long now = System.currentTimeMillis();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(now - 10 * DateUtil.MILLIS_PER_DAY);
        Calendar today = Calendar.getInstance();
        // Near the start of a year ten days back can fall in the previous year; the check is
        // skipped then.
        if (c.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            // Ten days count as one whole week, shown with a space before 周前, while three days
            // below give "3天前" with none.
            assertEquals("1 周前", DateUtil.formatRelative(now - 10 * DateUtil.MILLIS_PER_DAY));
        }
        c.setTimeInMillis(now - 3 * DateUtil.MILLIS_PER_DAY);
        if (c.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            assertEquals("3天前", DateUtil.formatRelative(now - 3 * DateUtil.MILLIS_PER_DAY));
        }
    }

    @Test
    public void formatDateOrMonthDayShowsTheYearOnlyForOtherYears() {
        Calendar c = Calendar.getInstance();
        // A date in 2001 lies in another year than the current one, so the full year/month/day
        // form is expected.
        c.set(2001, Calendar.MARCH, 4, 12, 0, 0);
        assertEquals("2001/03/04", DateUtil.formatDateOrMonthDay(c.getTimeInMillis()));
    }
}
