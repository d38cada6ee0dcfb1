package com.landevo.assistsdk.meta;

import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

public class PAVideo {
    public String id; // eg. 9726-BBB599F336
    public String title; // eg. Big Buck Bunny
    public double duration; // in seconds
    public String owner; // eg. Google
    public String channel;
    public List<String> tags; // eg. [comedy, family]
    public String country; // ISO 3166 alpha-3 format
    public String language; // ISO 639-1 format
    public String mode; // eg. "vod" or "live"

    /**
     * Gson round trip: keys are the field names, duration comes back as Double, tags as a List,
     * and null fields are dropped.
     */
    public Map<String, Object> toMap() {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(this), Map.class);
    }
}
