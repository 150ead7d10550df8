/*
 * Uses Java object serialization turned into Base64 NO_WRAP text, so the string has no line
 * breaks. deserialize needs the same classes on the classpath, or it throws
 * ClassNotFoundException.
 */
package com.jalralin.baseutils.utils;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Turns a Serializable object graph (for example an ArrayList of items) into one string for a
 * preferences value and back. The string keeps the element classes, so deserialize needs no type.
 */
public class JsonUtils {

    public static String serialize(Object object) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            // The ObjectOutputStream is closed before toByteArray runs, so its buffered data
            // reaches bytes first.
            out.writeObject(object);
        }
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }

    public static Object deserialize(String value) throws IOException, ClassNotFoundException {
        // Malformed Base64 makes Base64.decode throw IllegalArgumentException, not IOException.
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.NO_WRAP)))) {
            return in.readObject();
        }
    }
}
