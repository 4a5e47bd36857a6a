/*
 * Holds the shared Gson instance and thin fromJson and toJson wrappers around it. Dates are
 * written as epoch milliseconds and read from either a number or a date string. Void fields are
 * written as null and read by skipping whatever value stands there, so an envelope with unused
 * data still parses.
 */
package com.rallevel.homepluslib.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's one Gson. Dates travel as epoch millis; "yyyy-MM-dd[ HH:mm:ss]" strings are read too.
 */
public class JsonHelper {

    /**
     * Both Date adapters are registered for the same type: the serializer handles writing and the
     * deserializer handles reading.
     */
    public static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(Date.class, (JsonSerializer<Date>) (date, type, context) -> new JsonPrimitive(date.getTime()))
            .registerTypeAdapter(Date.class, (JsonDeserializer<Date>) (json, type, context) -> {
                // getAsJsonPrimitive throws for an object or array value, so only numbers and
                // strings reach the checks below.
                JsonPrimitive value = json.getAsJsonPrimitive();
                if (value.isNumber()) {
                    return new Date(value.getAsLong());
                }
                String text = value.getAsString();
                try {
                    // Length picks the pattern: a ten-character text uses the date-only pattern
                    // and anything longer uses the date-and-time one, so a long text in another
                    // layout fails to parse.
                    String pattern = text.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd";
                    // A new SimpleDateFormat is made on each call because instances must not be
                    // shared across threads; text that doesn't match throws ParseException, which
                    // is rethrown below as JsonParseException.
                    return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
                } catch (ParseException e) {
                    throw new JsonParseException(e);
                }
            })
            // An answer without data (BaseResponse<Void>): whatever stands there is passed over.
            .registerTypeAdapter(Void.class, new TypeAdapter<Void>() {
                @Override
                public void write(JsonWriter out, Void value) throws IOException {
                    out.nullValue();
                }

                @Override
                public Void read(JsonReader in) throws IOException {
                    in.skipValue();
                    return null;
                }
            })
            .create();

    public static <T> T fromJson(JsonReader reader, Type type) {
        return GSON.fromJson(reader, type);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
