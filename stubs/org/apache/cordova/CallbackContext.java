/*
 * Stand-in for the app's Cordova (org.apache.cordova): the page's callback of one exec call.
 */
package org.apache.cordova;

public interface CallbackContext {
    void sendPluginResult(PluginResult pluginResult);
}
