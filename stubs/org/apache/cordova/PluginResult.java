/*
 * Stand-in for the app's Cordova (org.apache.cordova): one answer to the page.
 */
package org.apache.cordova;

import org.json.JSONObject;

public class PluginResult {
    /**
     * Only OK here; Cordova's Status also has ERROR and other values.
     */
    public enum Status { OK }

    private final Status status;
    private final String message;
    private boolean keepCallback;

    public PluginResult(Status status, String message) {
        this.status = status;
        this.message = message;
    }

    public PluginResult(Status status, JSONObject message) {
        this(status, message.toString());
    }

    public void setKeepCallback(boolean keepCallback) {
        this.keepCallback = keepCallback;
    }

    public String getMessage() {
        return message;
    }
}
