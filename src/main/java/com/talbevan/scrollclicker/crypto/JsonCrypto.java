/*
 * Converts save objects to JSON text and back with libGDX Json, building a new Json for every call
 * so no serializer state carries over between calls. decrypt turns both parse failures and a null
 * result into SerializationException, so callers handle one exception type and never receive null.
 */
package com.talbevan.scrollclicker.crypto;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;
import com.badlogic.gdx.utils.SerializationException;

/**
 * Turns the save snapshot into the one string stored in Preferences and back. The string is plain
 * JSON of the object's public fields; nested lists take their element type from the field's
 * generic type.
 */
public class JsonCrypto {

    private JsonCrypto() {
    }

    private static Json newJson() {
        // OutputType.json writes standard JSON with every name quoted.
        return new Json(JsonWriter.OutputType.json);
    }

    public static String encrypt(Object object) {
        return newJson().toJson(object);
    }

    /**
     * Throws SerializationException when the text is not a whole JSON object of the given type:
     * truncated text leaves a brace open, and an unknown field or any other value cannot become the
     * type. Callers fall
     * back to their backup copy on that exception.
     */
    public static <T> T decrypt(Class<T> type, String text) {
        T value = newJson().fromJson(type, text);
        if (value == null) {
            throw new SerializationException("Save text holds no " + type.getSimpleName());
        }
        return value;
    }
}
