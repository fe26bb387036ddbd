/*
 * Location tree node with level, parent id, own id, name and child list. Equality and hash use
 * locationId alone, so items with different levels, parents or names still match when their ids
 * match.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

public class LocationItem implements Serializable {
    public int level;
    public int pLocationId;
    public int locationId;
    public String locationName;

    public List<LocationItem> locationList;

    /**
     * Argument order differs from the field order: level, then locationId, then locationName, and
     * the parent id last. The other constructors leave level and parent id at 0.
     */
    public LocationItem(int level, int locationId, String locationName, int pLocationId) {
        this.level = level;
        this.locationId = locationId;
        this.locationName = locationName;
        this.pLocationId = pLocationId;
    }

    public LocationItem(int locationId, String locationName) {
        this.locationId = locationId;
        this.locationName = locationName;
    }

    /**
     * Example: new LocationItem(10) equals a fully filled item whose locationId is 10, so an item
     * built from an id alone works as a key in lists and hash sets.
     */
    public LocationItem(int locationId) {
        this.locationId = locationId;
    }

    public LocationItem() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        LocationItem that = (LocationItem) o;
        return locationId == that.locationId;
    }

    @Override
    public int hashCode() {
        return locationId;
    }

}
