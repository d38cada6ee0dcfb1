/*
 * Holds ad metadata as public fields and turns it into a map by a JSON round trip through Gson.
 */
package com.landevo.assistsdk.meta;

import com.google.gson.Gson;

import java.util.Map;

public class PAAd {
    public String id;
    public String serve_id;
    public String title;
    public String system;
    public String advertiser;
    public String advertiser_id;
    public String creative_id;
    public String description;
    public double duration; // in seconds
    public String type;
    public String universal_ad_id;
    public boolean viewable;

    public Map<String, Object> toMap() {
        Gson gson = new Gson();
        // With Gson's defaults, null fields are left out of the map, and duration comes back as a
        // Double.
        return gson.fromJson(gson.toJson(this), Map.class);
    }
}
