/*
 * Builds the JSON body of a named call with positional parameters, and can print it with chosen
 * parameters masked. A Builder collects values in order and marks indexes to hide; build hands its
 * array and set to the body, which serialises them again on each toJson or toLogString call.
 */
package com.dralatix.core.networking.retrofit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

/**
 * The body of an RPC request: {"method": name, "params": [positional values]}.
 */
public class QPJsonRequestBody {

    private final String mMethod;
    private final JSONArray mParams;
    private final Set<Integer> mRedacted;

    private QPJsonRequestBody(Builder builder) {
        mMethod = builder.mMethod;
        // The body keeps the builder's own array and set, not copies, so values added or redacted
        // through the builder after build still appear here.
        mParams = builder.mParams;
        mRedacted = builder.mRedacted;
    }

    public String getMethod() {
        return mMethod;
    }

    public String toJson() {
        return build(false);
    }

    /**
     * The body with each redacted value replaced, for logs.
     */
    public String toLogString() {
        return build(true);
    }

    private String build(boolean redact) {
        try {
            JSONArray params = new JSONArray();
            for (int i = 0; i < mParams.length(); i++) {
                // Example: add("a").add("b").redact() gives params ["a","b"] from toJson and
                // ["a","<redacted>"] from toLogString.
                params.put(redact && mRedacted.contains(i) ? "<redacted>" : mParams.get(i));
            }
            return new JSONObject().put("method", mMethod).put("params", params).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static class Builder {

        private final String mMethod;
        private final JSONArray mParams = new JSONArray();
        private final Set<Integer> mRedacted = new HashSet<>();

        public Builder(String method) {
            mMethod = method;
        }

        public Builder add(Object value) {
            // A null is stored as JSONObject.NULL so its slot keeps the index and prints as null.
            mParams.put(value == null ? JSONObject.NULL : value);
            return this;
        }

        /**
         * Keeps the value added last out of the logs.
         */
        public Builder redact() {
            // Marks the current last index; called before any add it records -1, which matches no
            // parameter.
            mRedacted.add(mParams.length() - 1);
            return this;
        }

        public QPJsonRequestBody build() {
            return new QPJsonRequestBody(this);
        }
    }
}
