// Stand-in for libGDX com.badlogic.gdx.utils.Json (objects to and from JSON), handing the work to Gson.
package com.badlogic.gdx.utils;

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

public class Json {
    final Gson gson = new GsonBuilder().registerTypeAdapterFactory(new ArrayAdapterFactory()).create();
    /**
     * toJson ignores this field and always writes standard JSON through Gson; libGDX writes in the
     * output type that is set.
     */
    public JsonValue.OutputType outputType = JsonValue.OutputType.json;

    public <T> T fromJson(Class<T> type, String json) {
        return gson.fromJson(json, type);
    }

    public String toJson(Object object) {
        return gson.toJson(object);
    }

    /** Writes an Array as a JSON array of its items, as libGDX does. */
    static final class ArrayAdapterFactory implements TypeAdapterFactory {
        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            if (!Array.class.isAssignableFrom(typeToken.getRawType())) return null;
            Type type = typeToken.getType();
            Type itemType = type instanceof ParameterizedType
                    ? ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class;
            TypeAdapter items = gson.getAdapter(TypeToken.get(itemType));
            return (TypeAdapter<T>) new TypeAdapter<Array>() {
                @Override
                public void write(JsonWriter out, Array array) throws IOException {
                    if (array == null) {
                        out.nullValue();
                        return;
                    }
                    out.beginArray();
                    for (int i = 0; i < array.size; i++) items.write(out, array.get(i));
                    out.endArray();
                }

                @Override
                public Array read(JsonReader in) throws IOException {
                    if (in.peek() == JsonToken.NULL) {
                        in.nextNull();
                        return null;
                    }
                    Array array = new Array();
                    in.beginArray();
                    while (in.hasNext()) array.add(items.read(in));
                    in.endArray();
                    return array;
                }
            };
        }
    }
}
