/*
 * Stand-in for the Baidu location SDK's BDLocation (a location fix from the device), which can't be
 * had here.
 */
package com.baidu.location;

public class BDLocation {

    private final String city;

    BDLocation(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }
}
