/*
 * Holds a location result: the IP address, country, ISO code and whether the address is connected.
 * Fields are set only through the four-argument constructor; the empty one leaves null strings and
 * false.
 */
package com.brarorio.rusvpo.data.geo;

public class GeoLocation {
    private String ip;
    private String country;
    private String isoCode;
    private boolean connected;

    public GeoLocation() {
    }

    public GeoLocation(String ip, String country, String isoCode, boolean connected) {
        this.ip = ip;
        this.country = country;
        this.isoCode = isoCode;
        this.connected = connected;
    }

    public String getIp() {
        return ip;
    }

    public String getCountry() {
        return country;
    }

    public String getIsoCode() {
        return isoCode;
    }

    public boolean isConnected() {
        return connected;
    }
}
