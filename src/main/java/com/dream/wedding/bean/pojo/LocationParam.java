/*
 * Chosen location: an id, a full-name text and the path of selected items. Equality and hash use
 * locationId alone.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.LinkedList;

public class LocationParam implements Serializable {
    public int locationId;
    public String locationAllName;
    /**
     * Starts as an empty list rather than null, so callers can add items to it at once.
     */
    public LinkedList<LocationItem> selectedList=new LinkedList<>();

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        LocationParam param = (LocationParam) o;
        return locationId == param.locationId;
    }

    @Override
    public int hashCode() {
        return locationId;
    }
}
