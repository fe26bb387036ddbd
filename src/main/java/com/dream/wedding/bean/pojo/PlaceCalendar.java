/*
 * A year and month pair set once through the constructor.
 */
package com.dream.wedding.bean.pojo;

public class PlaceCalendar {

    public int year;
    public int month;

    public PlaceCalendar(int year, int month) {
        this.year = year;
        this.month = month;
    }
}
