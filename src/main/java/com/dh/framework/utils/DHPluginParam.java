/*
 * Collects plugin arguments into one org.json object through chained put calls; toString
 * serializes whatever has been put so far.
 */
package com.dh.framework.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the JSON parameter of a plugin call: DHPluginParam.Builder().put(k, v).toString().
 */
public class DHPluginParam {

    public static Builder Builder() {
        return new Builder();
    }

    public static class Builder {
        private final JSONObject param = new JSONObject();

        /**
         * A repeated key replaces its value; a JSONException from org.json comes back unchecked as
         * IllegalArgumentException.
         */
        public Builder put(String key, Object value) {
            try {
                param.put(key, value);
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
            return this;
        }

        @Override
        public String toString() {
            return param.toString();
        }
    }
}
