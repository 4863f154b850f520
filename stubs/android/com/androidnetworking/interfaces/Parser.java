/*
 * Stand-in for Fast Android Networking (com.androidnetworking), which is not served: only the
 * members the app calls, doing the work on OkHttp 3.
 */
package com.androidnetworking.interfaces;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * Turns JSON text into objects and objects into JSON text.
 */
public interface Parser {

    /**
     * The parser set through AndroidNetworking.setParserFactory; it reads response bodies and
     * writes the bodies given to addApplicationJsonBody.
     */
    abstract class Factory {

        /** Reads the JSON text as an object of the given type (a class or a parameterised type). */
        public abstract Object getObject(String json, Type type) throws IOException;

        /** Writes the object as JSON text. */
        public abstract String getString(Object object) throws IOException;
    }
}
