/*
 * Generic Jackson envelope for API answers. Unknown JSON keys are ignored, so only the data field
 * is read.
 */
package com.brarorio.rusvpo.data.utils.cloud;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The API wraps every JSON answer as {"data": ...}; data is null when the answer carries none.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ApiResponse<T> {

    @JsonProperty("data")
    public T data;
}
