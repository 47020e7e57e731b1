/*
 * Jackson mapping of one hotspot in the API response, with unknown JSON fields ignored.
 * RemoteHotspotSource copies each field into a Hotspot, and is_recom becomes recommended.
 */
package com.brarorio.rusvpo.data.hotspot.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class HotspotResponse {

    @JsonProperty("id")
    public int id;

    @JsonProperty("key")
    public String key;

    @JsonProperty("name")
    public String name;

    @JsonProperty("is_recom")
    public boolean is_recom;

    @JsonProperty("country_code")
    public String country_code;

}
