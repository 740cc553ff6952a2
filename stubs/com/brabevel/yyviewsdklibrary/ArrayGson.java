/** Stand-in for the maker's yyviewsdklibrary (not available): replaces its ArrayGson JSON helper, handing on to Gson. */
package com.brabevel.yyviewsdklibrary;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class ArrayGson {
    private final Gson gson = new Gson();

    public ArrayGson() {
    }

    public <T> T fromJson(String json, Class<T> cls) {
        if (json == null || json.trim().isEmpty() || cls == null) return null;
        try {
            JsonElement el = JsonParser.parseString(json);
            if (el == null || el.isJsonNull()) return null;
            return gson.fromJson(el, cls);
        } catch (Exception e) {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    public <T> ArrayList<T> fromJsonList(String json, Class<T> cls) {
        if (json == null || json.trim().isEmpty() || cls == null) return null;
        try {
            JsonElement el = JsonParser.parseString(json);
            if (el == null || !el.isJsonArray()) return null;
            return (ArrayList<T>) gson.fromJson(el, TypeToken.getParameterized(ArrayList.class, cls).getType());
        } catch (Exception e) {
            return null;
        }
    }
}
