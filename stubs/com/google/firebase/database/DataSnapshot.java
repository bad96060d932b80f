package com.google.firebase.database;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for a DataSnapshot: a key and the JSON node under it. */
public class DataSnapshot {
    private final String key;
    private final Object node;

    DataSnapshot(String key, Object node) {
        this.key = key;
        this.node = node == JSONObject.NULL ? null : node;
    }

    /** A Map for an object, the plain value for a leaf, null where nothing is. */
    public Object getValue() {
        // Whole numbers may come back as Integer here, while Firebase gives Long and may give a
        // List for integer keys.
        return toValue(node);
    }

    public long getChildrenCount() {
        return node instanceof JSONObject ? ((JSONObject) node).length() : 0;
    }

    public String getKey() {
        return key;
    }

    /** In the database's key order: integer keys first, by value, then the others as text. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (!(node instanceof JSONObject)) return children;
        JSONObject object = (JSONObject) node;
        List<String> keys = new ArrayList<>();
        for (Iterator<String> it = object.keys(); it.hasNext(); ) keys.add(it.next());
        Collections.sort(keys, KEY_ORDER);
        for (String child : keys) children.add(new DataSnapshot(child, object.opt(child)));
        return children;
    }

    private static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Integer x = asInt(a), y = asInt(b);
            if (x != null && y != null) return x.compareTo(y);
            if (x != null || y != null) return x != null ? -1 : 1;
            return a.compareTo(b);
        }
    };

    private static Integer asInt(String key) {
        try {
            return Integer.valueOf(key);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Object toValue(Object node) {
        if (!(node instanceof JSONObject)) return node;
        Map<String, Object> map = new LinkedHashMap<>();
        for (DataSnapshot child : new DataSnapshot(null, node).getChildren()) map.put(child.key, toValue(child.node));
        return map;
    }
}
