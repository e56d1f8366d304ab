// Stand-in for libGDX com.badlogic.gdx.utils.JsonValue (a parsed JSON tree) and its pretty printer, handing the work to Gson.
package com.badlogic.gdx.utils;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

public class JsonValue {
    final JsonElement element;

    JsonValue(JsonElement element) {
        this.element = element;
    }

    /** JsonWriter.OutputType: the output is plain JSON. */
    public enum OutputType {
        json
    }

    public static class PrettyPrintSettings {
        public OutputType outputType;
        public int singleLineColumns;
    }

    /** Appends the tree as indented JSON, one value a line. */
    public static void prettyPrint(JsonValue node, StringBuilder buffer, int indent, PrettyPrintSettings settings) {
        buffer.text.append(new GsonBuilder().setPrettyPrinting().create().toJson(node.element));
    }
}
