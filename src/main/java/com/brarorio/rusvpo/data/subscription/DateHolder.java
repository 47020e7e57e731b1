package com.brarorio.rusvpo.data.subscription;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.Date;

/**
 * Обёртка для значения даты
 **/
@JsonIgnoreProperties(ignoreUnknown = true) // игнорировать новые поля
public class DateHolder {
    /**
     * The value must match the DateDeserializer pattern, or deserialization throws.
     */
    @JsonProperty("date") // used to bind different names in the underlying document
    @JsonDeserialize(using = DateDeserializer.class)
    public Date date;
}
