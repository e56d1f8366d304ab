// Stand-in for libGDX com.badlogic.gdx.utils.JsonReader (JSON text to a JsonValue tree), handing the work to Gson.
package com.badlogic.gdx.utils;

public class JsonReader {
    public JsonValue parse(char[] data, int length) {
        return new JsonValue(com.google.gson.JsonParser.parseString(new String(data, 0, length)));
    }
}
