/*
 * Subscription reply: ends_at is a nested object read through DateHolderDeserializer into a
 * DateHolder, and created is a plain flag that stays false when absent.
 */
package com.brarorio.rusvpo.data.subscription;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

@JsonIgnoreProperties(ignoreUnknown = true) // игнорировать новые поля
public class SubscriptionInfo {
    @JsonProperty("ends_at")
    @JsonDeserialize(using = DateHolderDeserializer.class)
    public DateHolder ends_at;
    @JsonProperty("created")
    public boolean created;
}
