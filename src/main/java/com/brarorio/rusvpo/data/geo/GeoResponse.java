/*
 * Jackson model of a location reply whose four JSON keys map one-to-one onto public fields. A
 * missing connected key leaves it false.
 */
package com.brarorio.rusvpo.data.geo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Модель ответа с данными местоположения
 **/
@JsonIgnoreProperties(ignoreUnknown = true) // игнорировать новые поля
public class GeoResponse {
    @JsonProperty("ip")
    public String ip;
    @JsonProperty("country")
    public String country;
    @JsonProperty("iso_code")
    public String iso_code;
    @JsonProperty("connected")
    public boolean connected;

}
