// Stand-in for libGDX com.badlogic.gdx.utils.JsonReader (JSON text to a JsonValue tree), handing the work to Gson.
package core;

public class JsonParser {
    public JsonNode parse(char[] data, int length) {
        return new JsonNode(com.google.gson.JsonParser.parseString(new String(data, 0, length)));
    }
}
