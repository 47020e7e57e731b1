/*
 * ORMLite table row for one country, with id as the primary key. The whole hotspot list, including
 * each hotspot's selected and connected flags, is stored as one serialized column, so changing a
 * flag means updating the country row. Countries whose first hotspot is recommended sort first.
 */
package com.brarorio.rusvpo.data.location.model;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.brarorio.rusvpo.data.hotspot.model.Hotspot;

import java.util.ArrayList;

@DatabaseTable(tableName = "talrario_hotspot")
public class Country implements Comparable<Country> {

    @Override
    public int compareTo(Country o) {
        return compareRecommended(o);
    }

    @DatabaseField(columnName = "id", id = true)
    private int id;

    @DatabaseField(columnName = "code")
    private String code;

    @DatabaseField(columnName = "name")
    private String name;

    /**
     * Hotspot must stay Serializable for this column to be written.
     */
    @DatabaseField(columnName = "hotspot", dataType = DataType.SERIALIZABLE)
    private ArrayList<Hotspot> hotspots;

    public Country() {
    }

    public Country(int id, String code, String name, ArrayList<Hotspot> hotspots) {
        this.id = id;
        this.code = code;
        this.name = name;
        this.hotspots = hotspots;
    }

    public int getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the live list, and the sources change flags on it directly.
     */
    public ArrayList<Hotspot> getHotspots() {
        return hotspots;
    }

    // Countries whose first hotspot is recommended sort first.
    public int compareRecommended(Country c) {
        // Both countries need a non-empty hotspot list. Equal flags give 0; for example, this one
        // recommended and c not gives -1.
        if (getHotspots().get(0).isRecommended()) {
            if (!c.getHotspots().get(0).isRecommended()) return -1;
        } else {
            if (c.getHotspots().get(0).isRecommended()) return 1;
        }
        return 0;
    }

}
