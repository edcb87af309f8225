/*
 * Stand-in for the app's Cordova (org.apache.cordova): the page's web view.
 */
package org.apache.cordova;

public interface CordovaWebView {
    void loadUrl(String url);
}
