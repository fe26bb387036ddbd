/*
 * Holds one almanac day: its date, the yi and ji text, weekday, lunar-date string and collection
 * state. Equality and hashing use only the date, while sorting uses collectDate, so two equal days
 * can compare unequal, and two different dates with the same collectDate compare as 0.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.io.Serializable;

public class LuckyDay implements Serializable, Comparable {
    public int year;
    public int month;
    public int day;
    public String yi;
    public String ji;
    public int week;
    public String nongli; //农历字符串
    public int isCollected;
    public long collectDate; //毫秒值


    @Override
    public boolean equals(Object obj) {
        // Equality uses only year, month and day. Any argument that is not a LuckyDay is unequal.
        if (!(obj instanceof LuckyDay)) {
            return false;
        }
        LuckyDay cp = (LuckyDay) obj;
        return this.year == cp.year && this.month == cp.month && this.day == cp.day;
    }

    @Override
    public int hashCode() {
        // Combines the three date fields with multiplier 31, so equal dates always hash alike; for
        // year 10, month 2, day 3 it gives (10*31+2)*31+3 = 9675.
        return (year * 31 + month) * 31 + day;
    }

    @Override
    public String toString() {
        return "LuckyDay{" +
                "year=" + year +
                ", month=" + month +
                ", day=" + day +
                ", yi='" + yi + '\'' +
                ", ji='" + ji + '\'' +
                ", week=" + week +
                ", nongli='" + nongli + '\'' +
                ", isCollected=" + isCollected +
                ", millTimes=" + collectDate +
                '}';
    }

    @Override
    public int compareTo(@NonNull Object o) {
        // Orders by collectDate ascending; an argument that is not a LuckyDay throws
        // ClassCastException here.
        LuckyDay other = (LuckyDay) o;
        if (this.collectDate > other.collectDate) {
            return 1;
        } else if (this.collectDate == other.collectDate) {
            return 0;
        } else {
            return -1;
        }
    }
}
