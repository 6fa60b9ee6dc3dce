package com.quavalia.myapplication.bean;

/**
 * Sent over EventBus by LocationUtil once a position with an address is known. location
 * holds the latitude, then the longitude.
 */
public class LocationBean {

    private int locType;
    private String address;
    private double[] location;

    public LocationBean(int locType, String address, double[] location) {
        this.locType = locType;
        this.address = address;
        this.location = location;
    }

    public String getAddress() {
        return address;
    }

    public double[] getLocation() {
        return location;
    }
}
