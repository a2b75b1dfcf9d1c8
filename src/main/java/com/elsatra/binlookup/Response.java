/*
 * Serves two roles: a Gson model for the whole lookup reply, and, through the two-argument
 * constructor, a title/value row that MainActivity hands to the list adapter.
 */
package com.elsatra.binlookup;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Response {

    @SerializedName("number")
    @Expose
    public Number number;
    @SerializedName("scheme")
    @Expose
    public String scheme;
    @SerializedName("type")
    @Expose
    public String type;
    @SerializedName("brand")
    @Expose
    public String brand;
    @SerializedName("prepaid")
    @Expose
    public Boolean prepaid;
    @SerializedName("country")
    @Expose
    public Country country;
    @SerializedName("bank")
    @Expose
    public Bank bank;

    public Response(String title, String value) {
        this.title = title;
        this.value = value;
    }

    /**
     * These row fields have no Gson annotation and are set only by the constructor for the rows
     * MainActivity builds.
     */
    String title;
    String value;

    @Override
    public String toString() {
        // Row instances and replies without a country have no country name to give.
        return country != null ? country.name : "";
    }
}
