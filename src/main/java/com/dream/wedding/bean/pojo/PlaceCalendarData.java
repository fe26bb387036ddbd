/*
 * Lunch and dinner booking lists. Each entry holds a day time, the booked item ids and an order
 * type.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

public class PlaceCalendarData implements Serializable{
    public List<PlaceData> lunch;
    public List<PlaceData> dinner;


    /**
     * Inner class, so each instance needs an enclosing PlaceCalendarData.
     */
    public class PlaceData implements Serializable{
        public long dayTime;
        public List<Long> itemIds;
        public int orderType;
    }
}
