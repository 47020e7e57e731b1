/*
 * Receives the country that lost the connected hotspot and the one that gained it.
 */
package com.brarorio.rusvpo.data.hotspot.repository;

import com.brarorio.rusvpo.data.location.model.Country;

public interface SelectionListener {

    void onSelectionChanged(Country oldCountry, Country newCountry);

}
