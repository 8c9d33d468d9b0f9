/*
 * Sends POST requests with a JSON body through a Retrofit Client: callRPCMethodName queues the
 * work on a shared thread pool and returns at once, while send does the blocking exchange and
 * turns each outcome into a result string or a NetworkManagerException. Response headers are
 * copied into a map the callback receives with the result or exception.
 */
package com.dralatix.core.networking;

import android.util.Log;

import com.dralatix.core.networking.retrofit.QPJsonRequestBody;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

import retrofit.client.Client;
import retrofit.client.Header;
import retrofit.client.Request;
import retrofit.client.Response;
import retrofit.mime.TypedString;

/**
 * Sends each request with Retrofit's Client on a worker thread of its own.
 */
public class NetworkManagerRetrofit implements NetworkManagerInterface {

    private static final String TAG = "NetworkManager";

    /**
     * One static pool for all instances: it starts threads as needed and reuses idle ones, so many
     * requests can run at once with no fixed limit.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final Client mClient;
    private final NetworkManagerLogLevel mLogLevel;

    @Inject
    public NetworkManagerRetrofit(Client client, NetworkTrustedDomainManager trustedDomainManager, NetworkManagerLogLevel logLevel) {
        mClient = client;
        mLogLevel = logLevel;
    }

    @Override
    public void callRPCMethodName(final String path, NetworkContext networkContext, final QPJsonRequestBody body,
                                  final HashMap<String, String> headers, final NetworkCompletionCallback callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> responseHeaders = new HashMap<>();
                String result = null;
                NetworkManagerException exception = null;
                try {
                    result = send(path, body.toJson(), body.toLogString(), headers, responseHeaders);
                } catch (NetworkManagerException e) {
                    exception = e;
                }
                if (callback != null) {
                    // The callback's return value is not used here.
                    callback.done(responseHeaders, result, exception);
                }
            }
        });
    }

    /**
     * Sends the JSON body now, on this thread; status 0 means no answer came.
     */
    public String send(String path, String json, String logText, Map<String, String> headers,
                       Map<String, String> responseHeaders) throws NetworkManagerException {
        List<Header> requestHeaders = new ArrayList<>();
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                requestHeaders.add(new Header(header.getKey(), header.getValue()));
            }
        }
        if (mLogLevel != NetworkManagerLogLevel.NONE) {
            // BASIC logs only the path; FULL adds logText, which comes from body.toLogString, and
            // the JSON that is sent is never logged.
            Log.d(TAG, "POST " + path + (mLogLevel == NetworkManagerLogLevel.FULL ? " " + logText : ""));
        }
        Response response;
        String text;
        try {
            response = mClient.execute(new Request("POST", path, requestHeaders,
                    new TypedString(json) {
                        @Override
                        public String mimeType() {
                            return "application/json; charset=UTF-8";
                        }
                    }));
            // a 401 in streaming mode leaves HttpURLConnection without an error stream
            text = response.getBody() == null || response.getBody().in() == null ? "" : read(response.getBody().in());
        } catch (Exception e) {
            // Any failure while sending or while reading the body becomes status 0 with the
            // exception's text, so status 0 does not prove the server never got the request.
            throw new NetworkManagerException(0, e.toString());
        }
        // Headers are copied before the status check, so an error response still fills
        // responseHeaders; a later header with the same name replaces an earlier one.
        for (Header header : response.getHeaders()) {
            if (header.getName() != null) {
                responseHeaders.put(header.getName(), header.getValue());
            }
        }
        if (response.getStatus() < 200 || response.getStatus() >= 300) {
            // A non-2xx status, e.g. 404, throws with that status and the response body as
            // message.
            throw new NetworkManagerException(response.getStatus(), text);
        }
        return text;
    }

    private static String read(InputStream in) throws java.io.IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // Bytes are decoded only once all are read, so a UTF-8 character split across two 8 KB
            // reads stays whole; the stream is closed even when reading fails.
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
