/*
 * Holds a city name and an id, both strings defaulting to "", exposed through getters only.
 */
package com.mirito.activity.entity;

public class CityInfo {
    private String city_name = "";
    private String id = "";

    public String getCity_name() {
        return city_name;
    }

    public String getId() {
        return id;
    }
}
