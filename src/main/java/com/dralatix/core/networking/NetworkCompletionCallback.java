package com.dralatix.core.networking;

import java.util.HashMap;

/**
 * Receives the answer of a request: the response headers and body, or the exception.
 */
public interface NetworkCompletionCallback {

    /**
     * Gives whether the callback handled the answer itself.
     */
    boolean done(HashMap<String, String> headerData, String result, NetworkManagerException networkManagerException);
}
