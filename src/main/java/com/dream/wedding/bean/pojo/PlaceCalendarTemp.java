/*
 * Calendar key with id, year and month. Equality and hash use calender_id only, so two entries
 * with the same id match even with different years or months.
 */
package com.dream.wedding.bean.pojo;

public class PlaceCalendarTemp {
    public int calender_id;
    public int calendar_year;
    public int calendar_month;
    public PlaceCalendarTemp(int calender_id, int calendar_year, int calendar_month){
        this.calender_id=calender_id;
        this.calendar_year=calendar_year;
        this.calendar_month=calendar_month;

    }

    @Override
    public boolean equals(Object obj) {
        if(obj instanceof PlaceCalendarTemp){
            PlaceCalendarTemp temp=(PlaceCalendarTemp)obj;
            return this.calender_id==temp.calender_id;
        }
        // An object of another type falls back to Object.equals, which is true only for this same
        // instance.
        return super.equals(obj);
    }

    /**
     * Example: calender_id 7 hashes to 7.
     */
    @Override
    public int hashCode() {
        return calender_id;
    }

}
