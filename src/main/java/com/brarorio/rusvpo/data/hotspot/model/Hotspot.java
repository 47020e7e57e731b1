/*
 * Holds one hotspot of a country along with two state flags that the app changes in place:
 * selected and connected. It is Serializable because Country stores its whole hotspot list as one
 * serialized column, so these flags are saved with the country row.
 */
package com.brarorio.rusvpo.data.hotspot.model;

import java.io.Serializable;

public class Hotspot implements Serializable {

    private int id;

    private String key;

    private String name;

    private boolean recommended;

    private String countryCode;

    private boolean selected;

    private boolean connected;

    public Hotspot() {
    }

    /**
     * Selected and connected are not set here and start false.
     */
    public Hotspot(int id, String key, String name, boolean recommended, String countryCode) {
        this.id = id;
        this.key = key;
        this.name = name;
        this.recommended = recommended;
        this.countryCode = countryCode;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isRecommended() {
        return recommended;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }
}
