package com.dralatix.core.networking;

import com.dralatix.core.networking.retrofit.QPJsonRequestBody;

import java.util.HashMap;

/**
 * Sends the RPC requests of the backend.
 */
public interface NetworkManagerInterface {

    /**
     * Posts body to path with the headers; the answer reaches callback on a worker thread.
     */
    void callRPCMethodName(String path, NetworkContext networkContext, QPJsonRequestBody body,
                           HashMap<String, String> headers, NetworkCompletionCallback callback);
}
