/*
 * Maps named screen elements to Position values parsed from a JSON string resource, giving a zero
 * position for unknown keys.
 */
package com.ixmelia.richface.delta.util;

import android.content.res.Resources;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixmelia.richface.delta.R;
import com.ixmelia.richface.delta.model.Position;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class PositionUtil {
    private static PositionUtil ourInstance = new PositionUtil();

    private Map<String, Position> positionMap = new HashMap<>();

    public static PositionUtil getInstance() {
        return ourInstance;
    }

    private PositionUtil() {
    }

    public void initPositions(Resources resources) {
        String positions = resources.getString(R.string.positions);
        // The TypeToken keeps the generic Map<String, Position> type so Gson builds Position
        // objects.
        Type type = new TypeToken<Map<String, Position>>() {
        }.getType();
        positionMap = new Gson().fromJson(positions, type);
    }

    /**
     * Prints the JSON of a one-entry map, date at 100, 100.
     */
    public static void main(String[] args) {
        Map<String, Position> map = new HashMap<>();
        map.put("date", new Position(100, 100));
        String json = new Gson().toJson(map, HashMap.class);
        System.out.println(json);
    }

    /**
     * Also returns (0, 0) before initPositions runs, since the map starts empty.
     */
    public Position getPosition(String key) {
        if (positionMap.containsKey(key)) {
            return positionMap.get(key);
        }
        return new Position(0, 0);
    }
}
