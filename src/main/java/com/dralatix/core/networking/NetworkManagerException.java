package com.dralatix.core.networking;

/**
 * A request that failed: its HTTP status (0 when no answer came), and the message.
 */
public class NetworkManagerException extends Exception {

    private final int mStatus;

    public NetworkManagerException(int status, String message) {
        super(message);
        mStatus = status;
    }

    public int getStatus() {
        return mStatus;
    }
}
