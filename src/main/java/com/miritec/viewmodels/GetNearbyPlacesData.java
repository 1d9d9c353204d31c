/*
 * Runs as an AsyncTask: doInBackground produces a result string, and onPostExecute then hands it,
 * on the UI thread, to a new DataParser's parse method.
 */
package com.miritec.viewmodels;

import android.os.AsyncTask;

import java.util.HashMap;
import java.util.List;

public class GetNearbyPlacesData extends AsyncTask<Object, String, String>
{

    String googlePlacesData;

    String url;

    @Override
    protected String doInBackground(Object... params)
    {
        return null;
    }

    @Override
    protected void onPostExecute(String s)
    {
        DataParser dataParser = new DataParser();

        dataParser.parse(s);
    }

    private void showNearbyPlaces(List<HashMap<String, String>> nearbyPlacesList)
    {
    }
}
