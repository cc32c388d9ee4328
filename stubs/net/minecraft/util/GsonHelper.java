// Stand-in for Minecraft's GsonHelper: typed reads from JSON that throw on a wrong shape.
package net.minecraft.util;

import com.google.gson.*;

public final class GsonHelper {
    private GsonHelper() {}

    public static JsonObject convertToJsonObject(JsonElement json, String name) {
        if (json == null || !json.isJsonObject()) throw new JsonParseException("Expected " + name + " to be a JsonObject");
        return json.getAsJsonObject();
    }

    private static JsonElement member(JsonObject object, String name) {
        if (!object.has(name)) throw new JsonParseException("Missing " + name);
        return object.get(name);
    }

    public static String getAsString(JsonObject object, String name) {
        // Rejects numbers and booleans here; Minecraft takes any JSON primitive as a string.
        if (!(member(object, name) instanceof JsonPrimitive p) || !p.isString()) throw new JsonParseException("Expected " + name + " to be a string");
        return p.getAsString();
    }

    public static JsonArray getAsJsonArray(JsonObject object, String name) {
        if (!(member(object, name) instanceof JsonArray array)) throw new JsonParseException("Expected " + name + " to be a JsonArray");
        return array;
    }

    public static int getAsInt(JsonObject object, String name, int fallback) {
        if (!object.has(name)) return fallback;
        if (!(object.get(name) instanceof JsonPrimitive p) || !p.isNumber()) throw new JsonParseException("Expected " + name + " to be an int");
        return p.getAsInt();
    }
}
