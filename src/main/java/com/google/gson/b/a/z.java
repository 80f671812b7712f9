package com.google.gson.b.a;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads any scalar JSON value as a String, so a boolean true becomes "true" and a number keeps its
 * text.
 */
final class z extends TypeAdapter {
    z() {
    }

    @Override
    public final Object read(JsonReader reader) throws IOException {
        JsonToken token = reader.peek();
        if(token == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }

        if(token == JsonToken.BOOLEAN) {
            return Boolean.toString(reader.nextBoolean());
        }

        return reader.nextString();
    }

    @Override
    public final void write(JsonWriter writer, Object value) throws IOException {
        // Only a String or null is accepted; null is written as JSON null.
        writer.value((String) value);
    }
}
