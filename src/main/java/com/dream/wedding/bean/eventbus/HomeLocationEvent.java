/*
 * Event pairing a location name with its int id; both are public and set together by the one
 * constructor.
 */
package com.dream.wedding.bean.eventbus;

public class HomeLocationEvent {

    public String locationName;
    public int locationId;

    public HomeLocationEvent(String locationName, int locationId) {
        this.locationName = locationName;
        this.locationId = locationId;
    }
}
