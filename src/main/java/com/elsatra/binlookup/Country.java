/*
 * Gson model of a reply's country. MainActivity shows only the name, and Response.toString returns
 * it; the other fields are parsed but not read by the shown code.
 */
package com.elsatra.binlookup;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Country {

    @SerializedName("numeric")
    @Expose
    public String numeric;
    @SerializedName("alpha2")
    @Expose
    public String alpha2;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("emoji")
    @Expose
    public String emoji;
    @SerializedName("currency")
    @Expose
    public String currency;
    @SerializedName("latitude")
    @Expose
    public Integer latitude;
    @SerializedName("longitude")
    @Expose
    public Integer longitude;

}
