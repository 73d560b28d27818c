package com.ixmelia.richface.shared.http;

import com.google.gson.JsonObject;
import com.ixmelia.richface.shared.json.Watch;
import com.ixmelia.richface.shared.location.PlaceResult;

import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The one Retrofit service of both apps: the watch-face list, the push-token upload, the place
 * search and the weather. The server's address is a setting, the system property
 * {@link #SERVER_URL_PROPERTY}; without it the server on this machine is used.
 */
public class RetrofitHttpUtil {
    public static final String SERVER_URL_PROPERTY = "richface.server.url";
    private static final String DEFAULT_SERVER_URL = "http://127.0.0.1:8765/";

    private static String serviceUrl;
    private static ApiService service;

    public interface ApiService {
        @GET("watchfaces")
        Call<List<Watch>> getWatchfaces(@Query("country") String country);

        @FormUrlEncoded
        @POST("token")
        Call<String> postToken(@Field("token") String token);

        @GET("places")
        Call<PlaceResult> findPlaces(@Query("query") String query);

        /**
         * Weather for a city by name (q) or for a position (lat, lon); units is "metric" or "imperial".
         */
        @GET("weather")
        Call<JsonObject> getWeather(@Query("q") String city, @Query("lat") Double latitude,
                                    @Query("lon") Double longitude, @Query("units") String units,
                                    @Query("provider") String provider);
    }

    private static String getServerUrl() {
        String url = System.getProperty(SERVER_URL_PROPERTY, DEFAULT_SERVER_URL);
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * Built again when the server setting has changed since the last call.
     */
    public static synchronized ApiService getService() {
        String url = getServerUrl();
        if (service == null || !url.equals(serviceUrl)) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            service = retrofit.create(ApiService.class);
            serviceUrl = url;
        }
        return service;
    }
}
