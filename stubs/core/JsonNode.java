// Stand-in for libGDX com.badlogic.gdx.utils.JsonValue (a parsed JSON tree) and its pretty printer, handing the work to Gson.
package core;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

public class JsonNode {
    final JsonElement element;

    JsonNode(JsonElement element) {
        this.element = element;
    }

    /** JsonWriter.OutputType: the output is plain JSON. */
    public enum OutputType {
        json
    }

    /** PrettyPrintSettings */
    public static class PrintSettings {
        public OutputType outputType;
        public int singleLineColumns;
    }

    /** Appends the tree as indented JSON, one value a line. */
    public static void prettyPrint(JsonNode node, TextBuilder buffer, int indent, PrintSettings settings) {
        buffer.text.append(new GsonBuilder().setPrettyPrinting().create().toJson(node.element));
    }
}
