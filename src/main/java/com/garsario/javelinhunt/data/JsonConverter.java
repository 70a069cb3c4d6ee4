/*
 * Turns parsed org.json values into plain Java collections. toJava picks a conversion by the
 * value's type, and toList and toMap call back into it for each element, so nesting of any depth
 * comes out as a tree of ArrayList and HashMap, with JSON null as Java null. parseList starts from
 * a raw string, and each JSONException is rethrown unchecked.
 */
package com.garsario.javelinhunt.data;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class JsonConverter {
    
    public static Object toJava(Object object) {
        // JSONObject.NULL is neither an array nor an object, so without this check a JSON null
        // would be returned as that sentinel instead of null.
        if(object == JSONObject.NULL) return null;
        if(object instanceof JSONArray) return toList((JSONArray) object);
        if(object instanceof JSONObject) return toMap((JSONObject) object);
        return object;
    }
    
    public static List toList(JSONArray json) {
        try {
            List list = new ArrayList();
            for(int i = 0; i < json.length(); i++) {
                list.add(toJava(json.get(i)));
            }
            return list;
        } catch(JSONException e) {
            throw new RuntimeException(e);
        }
    }
    
    public static Map toMap(JSONObject json) {
        try {
            // HashMap keeps no key order, so the key order of the source object is lost.
            Map map = new HashMap();
            Iterator iterator = json.keys();
            while(iterator.hasNext()) {
                String key = (String) iterator.next();
                Object value = json.get(key);
                map.put(key, toJava(value));
            }
            return map;
        } catch(JSONException e) {
            throw new RuntimeException(e);
        }
    }
    
    public static List parseList(String string) {
        try {
            JSONArray json = new JSONArray(string);
            return toList(json);
        } catch(JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
