/*
 * Stand-in for Fast Android Networking (com.androidnetworking), which is not served: only the
 * members the app calls, doing the work on OkHttp 3.
 */
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.OkHttpResponseAndStringRequestListener;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.androidnetworking.interfaces.StringRequestListener;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One built request. It is sent by one of the getAs... methods (or prefetch) through the client
 * of AndroidNetworking; the listener is called on the main thread.
 */
public class ANRequest {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final Set<ANRequest> RUNNING = ConcurrentHashMap.newKeySet();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String method;
    private final String url;
    private final Object tag;
    private final Map<String, String> headers;
    private final Map<String, String> pathParameters;
    private final Map<String, String> queryParameters;
    private final Object applicationJsonBody;
    private final String jsonObjectBody;
    private final CacheControl cacheControl;

    private volatile Call call;
    private volatile boolean cancelled;

    private ANRequest(Data data, String method) {
        this.method = method;
        this.url = data.url;
        this.tag = data.tag;
        this.headers = data.headers;
        this.pathParameters = data.pathParameters;
        this.queryParameters = data.queryParameters;
        this.applicationJsonBody = data.applicationJsonBody;
        this.jsonObjectBody = data.jsonObjectBody;
        this.cacheControl = data.cacheControl;
    }

    public Object getTag() {
        return tag;
    }

    /** Parses the answer as one object of the class. */
    public <T> void getAsObject(final Class<T> objectClass, final ParsedRequestListener<T> listener) {
        send(new Delivery() {
            @Override
            Object parse(String body) throws IOException {
                // When no parser factory was set this fails and the listener gets a parse error;
                // the library falls back to a Gson parser instead.
                return AndroidNetworking.getParserFactory().getObject(body, objectClass);
            }

            @SuppressWarnings("unchecked")
            @Override
            void deliver(Response response, String body, Object parsed) {
                listener.onResponse((T) parsed);
            }

            @Override
            void fail(ANError error) {
                listener.onError(error);
            }
        });
    }

    /** Parses the answer as a JSON array of objects of the class. */
    public <T> void getAsObjectList(final Class<T> objectClass, final ParsedRequestListener<List<T>> listener) {
        send(new Delivery() {
            @Override
            Object parse(String body) throws IOException {
                return AndroidNetworking.getParserFactory().getObject(body, new ListType(objectClass));
            }

            @SuppressWarnings("unchecked")
            @Override
            void deliver(Response response, String body, Object parsed) {
                listener.onResponse((List<T>) parsed);
            }

            @Override
            void fail(ANError error) {
                listener.onError(error);
            }
        });
    }

    /** Hands over the answer's body as text. */
    public void getAsString(final StringRequestListener listener) {
        send(new Delivery() {
            @Override
            void deliver(Response response, String body, Object parsed) {
                listener.onResponse(body);
            }

            @Override
            void fail(ANError error) {
                listener.onError(error);
            }
        });
    }

    /** Hands over the OkHttp response and its body as text. */
    public void getAsOkHttpResponseAndString(final OkHttpResponseAndStringRequestListener listener) {
        send(new Delivery() {
            @Override
            void deliver(Response response, String body, Object parsed) {
                listener.onResponse(response, body);
            }

            @Override
            void fail(ANError error) {
                listener.onError(error);
            }
        });
    }

    /** Sends the request without a listener, so that its answer lands in the client's cache. */
    public void prefetch() {
        send(null);
    }

    /** Cancels the request; its listener gets a "requestCancelledError". */
    public void cancel() {
        cancelled = true;
        Call c = call;
        if (c != null) {
            c.cancel();
        }
    }

    public static void cancelAllRunning() {
        for (ANRequest request : new ArrayList<>(RUNNING)) {
            request.cancel();
        }
    }

    private Request buildOkHttpRequest() throws IOException {
        String filledUrl = url;
        for (Map.Entry<String, String> p : pathParameters.entrySet()) {
            filledUrl = filledUrl.replace("{" + p.getKey() + "}", String.valueOf(p.getValue()));
        }
        HttpUrl parsed = HttpUrl.parse(filledUrl);
        if (parsed == null) {
            throw new IOException("invalid URL " + filledUrl);
        }
        HttpUrl.Builder urlBuilder = parsed.newBuilder();
        for (Map.Entry<String, String> q : queryParameters.entrySet()) {
            urlBuilder.addQueryParameter(q.getKey(), q.getValue());
        }
        Request.Builder builder = new Request.Builder().url(urlBuilder.build()).tag(tag);
        for (Map.Entry<String, String> h : headers.entrySet()) {
            builder.addHeader(h.getKey(), h.getValue());
        }
        if (cacheControl != null) {
            builder.cacheControl(cacheControl);
        }
        RequestBody body = null;
        if (applicationJsonBody != null) {
            body = RequestBody.create(JSON, AndroidNetworking.getParserFactory().getString(applicationJsonBody));
        } else if (jsonObjectBody != null) {
            body = RequestBody.create(JSON, jsonObjectBody);
        } else if (!"GET".equals(method)) {
            // A POST or DELETE without a body sends an empty body typed as JSON; the library sends
            // an empty form body here.
            body = RequestBody.create(JSON, "");
        }
        return builder.method(method, body).build();
    }

    private void send(final Delivery delivery) {
        final Request request;
        try {
            request = buildOkHttpRequest();
        } catch (IOException e) {
            if (delivery != null) {
                post(delivery, null, null, null, new ANError(ANError.PARSE_ERROR, e));
            }
            return;
        }
        RUNNING.add(this);
        call = AndroidNetworking.getClient().newCall(request);
        if (cancelled) {
            call.cancel();
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                if (delivery == null) {
                    RUNNING.remove(ANRequest.this);
                } else {
                    post(delivery, null, null, null, new ANError(
                            cancelled ? ANError.REQUEST_CANCELLED_ERROR : ANError.CONNECTION_ERROR, e));
                }
            }

            @Override
            public void onResponse(Call c, Response response) {
                if (delivery == null) {
                    RUNNING.remove(ANRequest.this);
                }
                String body;
                try {
                    body = response.body() != null ? response.body().string() : "";
                } catch (IOException e) {
                    if (delivery != null) {
                        post(delivery, null, null, null, new ANError(
                                cancelled ? ANError.REQUEST_CANCELLED_ERROR : ANError.CONNECTION_ERROR, e));
                    }
                    return;
                } finally {
                    response.close();
                }
                if (delivery == null) {
                    return;
                }
                if (cancelled) {
                    post(delivery, null, null, null, new ANError(ANError.REQUEST_CANCELLED_ERROR, null));
                } else if (!response.isSuccessful()) {
                    post(delivery, null, null, null, new ANError(ANError.RESPONSE_FROM_SERVER_ERROR,
                            response.code(), body, response, null));
                } else {
                    try {
                        post(delivery, response, body, delivery.parse(body), null);
                    } catch (Exception e) {
                        post(delivery, null, null, null, new ANError(ANError.PARSE_ERROR,
                                response.code(), body, response, e));
                    }
                }
            }
        });
    }

    private void post(final Delivery delivery, final Response response, final String body,
                      final Object parsed, final ANError error) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                // a request cancelled while its answer was on its way gets the cancelled error
                RUNNING.remove(ANRequest.this);
                if (cancelled) {
                    delivery.fail(new ANError(ANError.REQUEST_CANCELLED_ERROR, null));
                } else if (error != null) {
                    delivery.fail(error);
                } else {
                    delivery.deliver(response, body, parsed);
                }
            }
        });
    }

    /** What a getAs... method does with the answer. */
    private abstract static class Delivery {

        Object parse(String body) throws IOException {
            return body;
        }

        abstract void deliver(Response response, String body, Object parsed);

        abstract void fail(ANError error);
    }

    /** List<elementClass>, for the parser. */
    private static final class ListType implements ParameterizedType {

        private final Class<?> elementClass;

        ListType(Class<?> elementClass) {
            this.elementClass = elementClass;
        }

        @Override
        public Type[] getActualTypeArguments() {
            return new Type[]{elementClass};
        }

        @Override
        public Type getRawType() {
            return List.class;
        }

        @Override
        public Type getOwnerType() {
            return null;
        }
    }

    /** What a builder gathers: URL, headers, user agent, tag, path and query parameters, body, cache use. */
    static final class Data {

        final String url;
        Object tag;
        final Map<String, String> headers = new LinkedHashMap<>();
        final Map<String, String> pathParameters = new LinkedHashMap<>();
        final Map<String, String> queryParameters = new LinkedHashMap<>();
        Object applicationJsonBody;
        String jsonObjectBody;
        CacheControl cacheControl;

        Data(String url) {
            this.url = url;
        }

        /** Adds the headers of the map; a null map adds none. */
        void addHeaders(Map<String, String> headerMap) {
            if (headerMap != null) {
                headers.putAll(headerMap);
            }
        }
    }

    /*
     * The builders declare their members each for itself (not in a shared base class), so that
     * chains on raw builder types keep the builder's type.
     */

    @SuppressWarnings("unchecked")
    public static class GetRequestBuilder<T extends GetRequestBuilder> {

        final Data data;

        public GetRequestBuilder(String url) {
            data = new Data(url);
        }

        public T setTag(Object tag) {
            data.tag = tag;
            return (T) this;
        }

        /** Adds the headers of the map; a null map adds none. */
        public T addHeaders(Map<String, String> headerMap) {
            data.addHeaders(headerMap);
            return (T) this;
        }

        public T addHeaders(String key, String value) {
            data.headers.put(key, value);
            return (T) this;
        }

        public T setUserAgent(String userAgent) {
            data.headers.put("User-Agent", userAgent);
            return (T) this;
        }

        /** Fills the placeholder "{key}" of the URL. */
        public T addPathParameter(String key, String value) {
            data.pathParameters.put(key, value);
            return (T) this;
        }

        public T addQueryParameter(String key, String value) {
            data.queryParameters.put(key, value);
            return (T) this;
        }

        /** The answer is not stored in the client's cache. */
        public T doNotCacheResponse() {
            data.cacheControl = new CacheControl.Builder().noStore().build();
            return (T) this;
        }

        /** The answer comes from the server, never from the client's cache. */
        public T getResponseOnlyFromNetwork() {
            data.cacheControl = CacheControl.FORCE_NETWORK;
            return (T) this;
        }

        public ANRequest build() {
            return new ANRequest(data, "GET");
        }
    }

    @SuppressWarnings("unchecked")
    public static class PostRequestBuilder<T extends PostRequestBuilder> {

        final Data data;

        public PostRequestBuilder(String url) {
            data = new Data(url);
        }

        public T setTag(Object tag) {
            data.tag = tag;
            return (T) this;
        }

        /** Adds the headers of the map; a null map adds none. */
        public T addHeaders(Map<String, String> headerMap) {
            data.addHeaders(headerMap);
            return (T) this;
        }

        public T addHeaders(String key, String value) {
            data.headers.put(key, value);
            return (T) this;
        }

        public T setUserAgent(String userAgent) {
            data.headers.put("User-Agent", userAgent);
            return (T) this;
        }

        /** Fills the placeholder "{key}" of the URL. */
        public T addPathParameter(String key, String value) {
            data.pathParameters.put(key, value);
            return (T) this;
        }

        public T addQueryParameter(String key, String value) {
            data.queryParameters.put(key, value);
            return (T) this;
        }

        /** The answer is not stored in the client's cache. */
        public T doNotCacheResponse() {
            data.cacheControl = new CacheControl.Builder().noStore().build();
            return (T) this;
        }

        /** The answer comes from the server, never from the client's cache. */
        public T getResponseOnlyFromNetwork() {
            data.cacheControl = CacheControl.FORCE_NETWORK;
            return (T) this;
        }

        /** The object, written as JSON by the parser of AndroidNetworking, is the body. */
        public T addApplicationJsonBody(Object object) {
            data.applicationJsonBody = object;
            return (T) this;
        }

        public T addJSONObjectBody(JSONObject jsonObject) {
            data.jsonObjectBody = jsonObject != null ? jsonObject.toString() : null;
            return (T) this;
        }

        String method() {
            return "POST";
        }

        public ANRequest build() {
            return new ANRequest(data, method());
        }
    }

    /** A DELETE request; like POST it may carry a JSON body. */
    public static class DeleteRequestBuilder extends PostRequestBuilder<DeleteRequestBuilder> {

        public DeleteRequestBuilder(String url) {
            super(url);
        }

        @Override
        String method() {
            return "DELETE";
        }
    }
}
