/*
 * Gson model of a reply's bank. Default Gson ignores @Expose, so name is read too; MainActivity
 * shows each non-empty field.
 */
package com.elsatra.binlookup;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Bank {

    @SerializedName("name")
    public String name;
    @SerializedName("city")
    @Expose
    public String city;
    @SerializedName("url")
    @Expose
    public String url;
    @SerializedName("phone")
    @Expose
    public String phone;

}
