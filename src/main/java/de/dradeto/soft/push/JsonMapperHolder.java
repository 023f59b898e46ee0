/*
 * Lazily creates one shared Jackson ObjectMapper that skips JSON properties the target class lacks
 * instead of failing on them. Every caller of getMapper after the first gets the same instance.
 */
package de.dradeto.soft.push;

import android.content.SharedPreferences;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

public class JsonMapperHolder {

    static ObjectMapper mapper;
    static SharedPreferences preferences;

    public static ObjectMapper getMapper() {
        if (mapper == null) {
            mapper = new ObjectMapper();
            // Without this, any field in the JSON that has no matching Java property would make
            // deserialization throw.
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        }
        return mapper;
    }
}
