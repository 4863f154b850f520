/*
 * Stand-in for Fast Android Networking (com.androidnetworking), which is not served: only the
 * members the app calls, doing the work on OkHttp 3.
 */
package com.androidnetworking.error;

import com.androidnetworking.AndroidNetworking;

import okhttp3.Response;

/**
 * A failed request: the HTTP status code (0 when no answer came), the answer's body and a detail
 * naming the kind of failure ("connectionError", "responseFromServerError", "parseError",
 * "requestCancelledError").
 */
public class ANError extends Exception {

    public static final String CONNECTION_ERROR = "connectionError";
    public static final String RESPONSE_FROM_SERVER_ERROR = "responseFromServerError";
    public static final String PARSE_ERROR = "parseError";
    public static final String REQUEST_CANCELLED_ERROR = "requestCancelledError";

    private final int errorCode;
    private final String errorBody;
    private final String errorDetail;
    private final Response response;

    public ANError(String errorDetail, Throwable cause) {
        this(errorDetail, 0, null, null, cause);
    }

    public ANError(String errorDetail, int errorCode, String errorBody, Response response, Throwable cause) {
        super(errorDetail + (errorCode != 0 ? " " + errorCode : ""), cause);
        this.errorDetail = errorDetail;
        this.errorCode = errorCode;
        this.errorBody = errorBody;
        this.response = response;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorBody() {
        return errorBody;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public Response getResponse() {
        return response;
    }

    /**
     * Reads the error body with the parser set in AndroidNetworking; null when there is no body
     * or it cannot be read as that class.
     */
    public <T> T getErrorAsObject(Class<T> objectClass) {
        // Without a parser factory this gives null; the library falls back to a Gson parser and
        // reads the body with it.
        if (errorBody == null || errorBody.isEmpty() || AndroidNetworking.getParserFactory() == null) {
            return null;
        }
        try {
            return objectClass.cast(AndroidNetworking.getParserFactory().getObject(errorBody, objectClass));
        } catch (Exception e) {
            return null;
        }
    }
}
