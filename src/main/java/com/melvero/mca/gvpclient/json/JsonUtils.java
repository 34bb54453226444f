/*
 * Wraps one shared Jackson-backed JsonFactory that turns JSON text into typed objects and objects
 * back into JSON. The parse and write helpers return null in place of an exception when the
 * factory fails.
 */
package com.melvero.mca.gvpclient.json;

import com.google.api.client.json.JsonGenerator;
import com.google.api.client.json.JsonObjectParser;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.client.util.ObjectParser;

import java.io.IOException;
import java.io.StringReader;
import java.io.Writer;
import java.lang.reflect.Type;

public final class JsonUtils {

    /**
     * This field is public and non-final, so every caller shares this factory and reassigning it
     * changes it for all of them.
     */
    public static JacksonFactory factory = new JacksonFactory();

    public static Object parse(String json, Type type) {
        ObjectParser parse = factory.createJsonObjectParser();
        try {
            // Reads the whole string against the given reflective type and closes the reader. Any
            // exception, including malformed JSON, ends in the null return below.
            return parse.parseAndClose(new StringReader(json), type);
        } catch (Exception e) {
            String msg = "Exception parsing JSON document:\n " + json;
        }
        return null;
    }
    public static JsonObjectParser createObjectParser(){
        return factory.createJsonObjectParser();
    }

    public static JsonGenerator createGenerator(Writer writer){
        try {
            return factory.createJsonGenerator(writer);
        } catch (IOException e) {
            return null;
        }
    }

    public static String toJson(Object value){
        try{
            // The regex deletes every '(', ')', '!' and '*' from the serialized text, characters
            // inside string values included, so a value a(b)! is written as ab.
            return factory.toString(value).replaceAll("[\\(\\)!\\*]", "");
        }catch(Exception e){
            return null;
        }
    }

    public static String toPrettyJson(Object value){
        try{
            return factory.toPrettyString(value);
        }catch(Exception e){
            return null;
        }
    }

    public static <T> T parse(String data, Class<T> clazz) {
        T result = null;
        try{
            // The result stays null when fromString throws, so a null return signals a parse
            // failure.
            result = factory.fromString(data, clazz);
        }catch(Exception e){
            String msg = "Exception parsing string data: " + data;
        }
        return result;
    }
}
