/*
 * Retrofit interface for the backend. It uses form-encoded POSTs for authentication, the referrer
 * and purchase checks, and GETs for the account, IP info, countries and VPN profiles. Most answers
 * are parsed by Jackson into ApiResponse envelopes; the VPN profile comes back as a raw body.
 */
package com.brarorio.rusvpo.data.utils.cloud;

import com.brarorio.rusvpo.data.account.model.AccountResponse;
import com.brarorio.rusvpo.data.geo.GeoResponse;
import com.brarorio.rusvpo.data.location.model.CountryResponse;

import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The app's backend. ApiClient adds the session token to every request; a missing or unknown
 * token is answered with 401.
 */
public interface IRestApi {

    /** Whether an account with this e-mail already exists. */
    @FormUrlEncoded
    @POST("auth/check")
    Call<ApiResponse<Boolean>> checkEmail(@Field("email") String email);

    /**
     * Registers the e-mail and answers a new token. With attach set, the e-mail is given to the
     * anonymous account of the current token instead of a new account.
     */
    @FormUrlEncoded
    @POST("auth/register")
    Call<ApiResponse<String>> register(@Field("email") String email, @Field("attach") boolean attach);

    /** Answers a new token for the right password. */
    @FormUrlEncoded
    @POST("auth/login")
    Call<ApiResponse<String>> login(@Field("email") String email, @Field("password") String password);

    /** Registers this device as an anonymous account and answers its token. */
    @FormUrlEncoded
    @POST("auth/device")
    Call<ApiResponse<String>> registerDevice(@Field("device_id") String deviceId);

    /**
     * Answers the account of the current token inside the usual envelope.
     */
    @GET("user")
    Call<ApiResponse<AccountResponse>> getUser();

    /**
     * The envelope is nested twice, so callers read body.data.data to reach the GeoResponse.
     */
    @GET("user/ip")
    Call<ApiResponse<ApiResponse<GeoResponse>>> getUserIpInfo();

    /**
     * Uses a raw ApiResponse, so the answer's data is left untyped.
     */
    @POST("logout")
    Call<ApiResponse> logout();

    /**
     * Carries the installer package name from ReferrerRepositoryImpl in the referrer form field.
     */
    @FormUrlEncoded
    @POST("referrer")
    Call<ApiResponse> sendReferrer(@Field("referrer") String referrer);

    /** Countries with their hotspots. */
    @GET("countries")
    Call<ApiResponse<List<CountryResponse>>> getCountries();

    /** The OpenVPN profile of one hotspot, as plain text. */
    @GET("hotspots/{id}/config")
    Call<ResponseBody> getVpnConfig(@Path("id") int hotspotId);

    /**
     * Sends a product id and its purchase token as form fields; the answer's data is left untyped.
     */
    @FormUrlEncoded
    @POST("purchases/verify")
    Call<ApiResponse> verify(@Field("product_id") String productId, @Field("token") String token);
}
