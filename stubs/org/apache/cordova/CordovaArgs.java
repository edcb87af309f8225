/*
 * Stand-in for the app's Cordova (org.apache.cordova): the ARGS array of an exec call.
 */
package org.apache.cordova;

import org.json.JSONArray;
import org.json.JSONObject;

public class CordovaArgs {
    private final JSONArray baseArgs;

    public CordovaArgs(JSONArray args) {
        this.baseArgs = args;
    }

    public int getLength() {
        return baseArgs.length();
    }

    public JSONObject optJSONObject(int index) {
        return baseArgs.optJSONObject(index);
    }

    public String optString(int index) {
        return baseArgs.optString(index);
    }
}
