/*
 * Converts an ad event to a map through a Gson JSON round trip, writing the action by its toString
 * text rather than its constant name.
 */
package com.landevo.assistsdk.events;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;

import java.util.Map;

public class PAAdEvent {
    public PAAdAction action;

    public Map<String, Object> toMap() {
        Gson gson = new GsonBuilder().registerTypeAdapter(PAAdAction.class,
                (JsonSerializer<PAAdAction>) (src, type, context) -> new JsonPrimitive(src.toString())).create();
        // Gson omits null fields by default, so a null action gives an empty map.
        return gson.fromJson(gson.toJson(this), Map.class);
    }
}
