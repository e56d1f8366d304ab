// Stand-in for libGDX com.badlogic.gdx.utils.Json (objects to and from JSON), handing the work to Gson.
package r2;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class m_2 {
    final Gson gson = new GsonBuilder().registerTypeAdapterFactory(new ArrayAdapterFactory()).create();
    public core.JsonNode.OutputType outputType = core.JsonNode.OutputType.json;

    /** fromJson */
    public <T> T c(Class<T> type, String json) {
        return gson.fromJson(json, type);
    }

    /** toJson */
    public String k(Object object) {
        return gson.toJson(object);
    }

    /** Writes an r2.a_2 as a JSON array of its items, as libGDX does. */
    static final class ArrayAdapterFactory implements TypeAdapterFactory {
        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            if (!a_2.class.isAssignableFrom(typeToken.getRawType())) return null;
            Type type = typeToken.getType();
            Type itemType = type instanceof ParameterizedType
                    ? ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class;
            TypeAdapter items = gson.getAdapter(TypeToken.get(itemType));
            return (TypeAdapter<T>) new TypeAdapter<a_2>() {
                @Override
                public void write(JsonWriter out, a_2 array) throws IOException {
                    if (array == null) {
                        out.nullValue();
                        return;
                    }
                    out.beginArray();
                    for (int i = 0; i < array.f; i++) items.write(out, array.get(i));
                    out.endArray();
                }

                @Override
                public a_2 read(JsonReader in) throws IOException {
                    if (in.peek() == JsonToken.NULL) {
                        in.nextNull();
                        return null;
                    }
                    a_2 array = new a_2();
                    in.beginArray();
                    while (in.hasNext()) array.a(items.read(in));
                    in.endArray();
                    return array;
                }
            };
        }
    }
}
