// Stand-in for com.google.android.gms.wearable.DataMap (play-services-wearable): a map of typed
// values sent over the Wearable Data Layer. It stores the values, gives them back by key, goes to
// bytes and back for the trip, and shows its keys and values for the log.
package com.google.android.gms.wearable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Set;
import java.util.TreeMap;

public class DataMap implements Serializable {
    private final TreeMap<String, Object> values = new TreeMap<>();

    public void putBoolean(String key, boolean value) { values.put(key, value); }
    public void putInt(String key, int value) { values.put(key, value); }
    public void putLong(String key, long value) { values.put(key, value); }
    public void putFloat(String key, float value) { values.put(key, value); }
    public void putString(String key, String value) { values.put(key, value); }
    public void putStringArrayList(String key, ArrayList<String> value) { values.put(key, value); }

    public void putAll(DataMap dataMap) { values.putAll(dataMap.values); }

    public Set<String> keySet() { return values.keySet(); }

    @SuppressWarnings("unchecked")
    public <T> T get(String key) { return (T) values.get(key); }

    public byte[] toByteArray() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(this);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    public static DataMap fromByteArray(byte[] bytes) {
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            return (DataMap) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalArgumentException("Not a DataMap", e);
        }
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
