/*
 * Jackson fills these four public fields from the matching JSON keys of the user payload; the
 * subscription stays wrapped in its own ApiResponse envelope.
 */
package com.brarorio.rusvpo.data.account.model;

import com.brarorio.rusvpo.data.subscription.SubscriptionInfo;
import com.brarorio.rusvpo.data.utils.cloud.ApiResponse;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * JSON keys not declared here are skipped instead of making deserialization fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AccountResponse {

    @JsonProperty("email")
    public String email;

    @JsonProperty("active")
    public boolean active;

    @JsonProperty("fake")
    public boolean fake;

    @JsonProperty("subscription")
    public ApiResponse<SubscriptionInfo> subscription;
}
