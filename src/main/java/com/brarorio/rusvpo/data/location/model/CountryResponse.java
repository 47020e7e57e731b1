/*
 * Jackson mapping of one country in the API's country list, with unknown JSON fields ignored. Its
 * hotspots arrive wrapped in an ApiResponse whose data field holds the list that
 * RemoteHotspotSource converts.
 */
package com.brarorio.rusvpo.data.location.model;

import com.brarorio.rusvpo.data.hotspot.model.HotspotResponse;
import com.brarorio.rusvpo.data.utils.cloud.ApiResponse;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CountryResponse {

    @JsonProperty("id")
    public int id;

    @JsonProperty("code")
    public String code;

    @JsonProperty("name")
    public String name;

    @JsonProperty("hotspots")
    public ApiResponse<List<HotspotResponse>> hotspots;

}
