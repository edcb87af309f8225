/*
 * Stand-in for the app's Cordova (org.apache.cordova): what the host gives a plug-in.
 */
package org.apache.cordova;

import android.app.Activity;
import android.content.Intent;

public interface CordovaInterface {
    Activity getActivity();

    /** The host answers through plugin.onRequestPermissionResult. */
    void requestPermissions(CordovaPlugin plugin, int requestCode, String[] permissions);

    /** The host answers through plugin.onActivityResult. */
    void startActivityForResult(CordovaPlugin plugin, Intent intent, int requestCode);
}
