package com.ixmelia.richface.shared.weather.service;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixmelia.richface.shared.http.RetrofitHttpUtil;
import com.ixmelia.richface.shared.settings.enums.WeatherUnit;
import com.ixmelia.richface.shared.weather.model.CurrentWeatherData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.Request;
import okio.Buffer;

/** Request building, the server setting, parsing and the unit the weather is asked and held in. */
@RunWith(RobolectricTestRunner.class)
public class WeatherRulesTest {

    @After
    public void clearSetting() {
        System.clearProperty(RetrofitHttpUtil.SERVER_URL_PROPERTY);
    }

    @Test
    public void requestsGoToTheConfiguredServerWithTheirParameters() throws Exception {
        assertEquals("http://127.0.0.1:8765/watchfaces?country=DE",
                RetrofitHttpUtil.getService().getWatchfaces("DE").request().url().toString());

        System.setProperty(RetrofitHttpUtil.SERVER_URL_PROPERTY, "http://localhost:9000");
        assertEquals("http://localhost:9000/weather?q=New%20York&units=imperial&provider=ACCU_WEATHER",
                RetrofitHttpUtil.getService().getWeather("New York", null, null, "imperial", "ACCU_WEATHER")
                        .request().url().toString());
        assertEquals("http://localhost:9000/weather?lat=52.5&lon=13.4&units=metric",
                RetrofitHttpUtil.getService().getWeather(null, 52.5, 13.4, "metric", null).request().url().toString());
        Request token = RetrofitHttpUtil.getService().postToken("a b").request();
        Buffer body = new Buffer();
        token.body().writeTo(body);
        assertEquals("POST token=a%20b", token.method() + " " + body.readUtf8());
    }

    @Test
    public void unitIsAskedAsTheServerNamesItAndTemperaturesAreHeldInCelsius() {
        assertEquals("imperial", UpdateWeatherService.getUnits(WeatherUnit.FAHRENHEIT));
        assertEquals("metric", UpdateWeatherService.getUnits(WeatherUnit.CELSIUS));

        JsonObject json = new JsonParser().parse("{city:'Bern',units:'imperial',temp:50,min:32,max:59,humidity:70,"
                + "pressure:1000,windSpeed:3,symbol:5,daily:[{time:86400000,min:14,max:41,symbol:2}]}").getAsJsonObject();
        CurrentWeatherData weather = UpdateWeatherService.parseWeather(json, WeatherUnit.FAHRENHEIT);
        assertEquals(10f, weather.temp, 0.001f);
        assertEquals(0, weather.minTemp);
        assertEquals(15, weather.maxTemp);
        assertEquals("FAHRENHEIT", weather.unit);
        assertEquals(50, weather.getCurrentTemp());
        assertEquals(-10, weather.dayForecasts.get(0).min, 0.001);
        assertEquals(5, weather.dayForecasts.get(0).max, 0.001);
        assertEquals(86400000L, weather.dayForecasts.get(0).timestamp);

        json.addProperty("units", "metric");
        weather = UpdateWeatherService.parseWeather(json, WeatherUnit.CELSIUS);
        assertEquals(50f, weather.temp, 0.001f);
        assertEquals(41, weather.dayForecasts.get(0).max, 0.001);
        assertEquals("CELSIUS", weather.unit);
    }
}
