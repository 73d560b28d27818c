package com.ixmelia.richface.shared.location;

import android.util.Log;

import com.ixmelia.richface.shared.http.RetrofitHttpUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LocationUtil {
    private static final String TAG = "LocationUtil";

    public interface FoundLocationListener {
        void onSuccessResult(PlaceResult result);
    }

    /**
     * Asks the place search for the query. Only a successful answer reaches the listener; a failed
     * search is logged and leaves the list as it was.
     */
    public static void findLocationsAutocomplete(String query, final FoundLocationListener listener) {
        RetrofitHttpUtil.getService().findPlaces(query).enqueue(new Callback<PlaceResult>() {
            @Override
            public void onResponse(Call<PlaceResult> call, Response<PlaceResult> response) {
                if (response.isSuccessful() && response.body() != null) {
                    listener.onSuccessResult(response.body());
                } else {
                    Log.w(TAG, "Place search answered " + response.code());
                }
            }

            @Override
            public void onFailure(Call<PlaceResult> call, Throwable t) {
                Log.w(TAG, "Place search failed: " + t);
            }
        });
    }
}
