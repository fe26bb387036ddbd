/*
 * Location settings: a home pair holding a China entry and an overseas entry, plus two
 * LocationItem lists for places and for user home.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

public class LocationConfig implements Serializable {

    public HomeLocationBean home;
    public List<LocationItem> place;
    public List<LocationItem> userHome;

    public static class HomeLocationBean implements Serializable{
        public LocationItem china;
        public LocationItem overseas;
    }

}
