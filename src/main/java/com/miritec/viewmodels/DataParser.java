package com.miritec.viewmodels;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Reads a places search reply ({"results": [...]}) into one map per place, with the keys
 * place_name, vicinity, lat, lng and reference. A null or unreadable reply gives an empty list.
 */
public class DataParser
{
    public List<HashMap<String, String>> parse(String jsonData)
    {
        List<HashMap<String, String>> places = new ArrayList<>();
        // Null or empty input returns the empty list without any parsing.
        if (jsonData == null || jsonData.isEmpty()) return places;
        try
        {
            // A missing "results" array throws, and the catch below returns an empty list. A
            // failure on a later place keeps the places read before it.
            JSONArray results = new JSONObject(jsonData).getJSONArray("results");
            for (int i = 0; i < results.length(); i++)
            {
                places.add(getPlace(results.getJSONObject(i)));
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return places;
    }

    private HashMap<String, String> getPlace(JSONObject place) throws JSONException
    {
        HashMap<String, String> map = new HashMap<>();
        // geometry.location is required. A place without it ends the loop, so later places are
        // lost as well.
        JSONObject location = place.getJSONObject("geometry").getJSONObject("location");
        map.put("place_name", place.optString("name", "-NA-"));
        map.put("vicinity", place.optString("vicinity", "-NA-"));
        // The coordinates are kept as text, e.g. 12.97 becomes "12.97".
        map.put("lat", location.getString("lat"));
        map.put("lng", location.getString("lng"));
        // A missing reference gives "" rather than "-NA-".
        map.put("reference", place.optString("reference"));
        return map;
    }
}
