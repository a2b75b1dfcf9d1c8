/*
 * Gson model of a reply's number object, holding card length and Luhn flag; MainActivity never
 * reads it.
 */
package com.elsatra.binlookup;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Number {

    @SerializedName("length")
    @Expose
    public Integer length;
    @SerializedName("luhn")
    @Expose
    public Boolean luhn;

}
