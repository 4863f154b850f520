/*
 * Stand-in for Fast Android Networking (com.androidnetworking), which is not served: only the
 * members the app calls, doing the work on OkHttp 3.
 */
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

/**
 * Receives a response parsed into an object (or a list of objects), on the main thread.
 */
public interface ParsedRequestListener<T> {

    void onResponse(T response);

    void onError(ANError anError);
}
