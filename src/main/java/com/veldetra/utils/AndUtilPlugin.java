/*
 * Bridges a Cordova web view to an AndroidUtilsController. The plugin creates the controller on
 * initialize and hands it to BasePlugin as the target for JavaScript actions. It also forwards
 * activity results, configuration changes, permission results, top-resumed changes and destruction
 * to the controller. The static resume and pause hooks push page callbacks into the web view
 * through the controller's andUtilPlugin reference, and they start or stop a shared Timer that
 * calls window.updateAndroidProgress once a minute. The controller and timer are static, so every
 * instance and every static method share them, and the static methods need initialize to have run
 * first.
 */
package com.veldetra.utils;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

import com.zxy.studentapp.business.utils.AndroidUtilsController;

import java.util.Timer;
import java.util.TimerTask;

import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebView;
import org.json.JSONException;

public class AndUtilPlugin extends BasePlugin {
    /**
     * Static so the static JS hooks can reach it; each initialize call replaces it with a new
     * controller.
     */
    public static AndroidUtilsController androidUtilsController;
    public static Timer mTimer;//时间戳定时器
    public static TimerTask mUpdateProgressTask;//时间戳计时任务
    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
        androidUtilsController = new AndroidUtilsController(cordova, this);
    }

    @Override
    protected Object getSubController() {
        // BasePlugin looks up action names as methods on this object's class and invokes them with
        // the call's arguments.
        return androidUtilsController;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        androidUtilsController.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        androidUtilsController.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        androidUtilsController.onDestroy();
        // Stops the shared progress timer so no further updateAndroidProgress calls are scheduled
        // once the plugin is gone.
        cancelTimer();
    }
    /**
     * @Description: 将页面时间戳回传给js
     * */
    public static void resumeToJs(String datastring) {
        // The timer is restarted before the null check, so it runs even when no plugin is attached
        // to the controller; each tick then returns early in updateProgress.
        startTimer();
        if(androidUtilsController.andUtilPlugin == null) return;
        // datastring is inserted unquoted as a JavaScript expression, so it must already be valid
        // JS such as a JSON literal; the try/catch hides the error when the page defines no
        // callback.
        String callWebview = String.format("try {window.docResumeCallBack(%s);}catch(e){}", datastring);
        androidUtilsController.andUtilPlugin.webView.loadUrl("javascript:" + callWebview);
    }
    /**
     * @Description: 将页面时间戳回传给js
     * */
    public static void pauseToJs(String datastring) {
        // Stopping the timer first means no progress updates fire while the page is paused.
        cancelTimer();
        if(androidUtilsController.andUtilPlugin == null) return;
        String callWebview = String.format("try {window.docPauseCallBack(%s);}catch(e){}", datastring);
        androidUtilsController.andUtilPlugin.webView.loadUrl("javascript:" + callWebview);
    }
    public static void updateProgress() {
        AndUtilPlugin plugin = androidUtilsController.andUtilPlugin;
        if(plugin == null) return;
        String callWebview = "try {window.updateAndroidProgress();}catch(e){}";
        // The Timer calls this on its own thread, and the web view takes calls on the UI thread only.
        plugin.cordova.getActivity().runOnUiThread(() -> plugin.webView.loadUrl("javascript:" + callWebview));
    }
    //关闭计时器
    public static void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mUpdateProgressTask != null) {
            mUpdateProgressTask.cancel();
            mUpdateProgressTask = null;
        }
    }
    //启动计时器
    public static void startTimer(){
        // Cancelling first ensures only one timer and task exist, so repeated resumes do not stack
        // periodic updates.
        cancelTimer();
        mTimer = new Timer();
        mUpdateProgressTask = new TimerTask() {
            @Override
            public void run() {
                updateProgress();
            }
        };
        // The first run comes after 10000 ms (10 s), then every 60000 ms (1 * 60 * 1000 = one
        // minute), on the Timer's own background thread.
        mTimer.schedule(mUpdateProgressTask, 10000, 1 * 60 * 1000);
    }
    /*
    * 继续下载
    * */
    public static void continueDownLoad(){
        // Re-runs the download with the arguments the controller kept from the last request, and
        // does nothing when there is no controller or no saved arguments.
        if(androidUtilsController!=null&&androidUtilsController.mApkDownloaderArgs!=null){
            androidUtilsController.apkDownloader(androidUtilsController.mApkDownloaderArgs);
        }

    }
    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) throws JSONException {
        switch (requestCode) {
            // APK download permission
            case AndroidUtilsController.REQUEST_CODE_APK_PERMISSION:
                // Only the first result is checked; once that permission is granted, the download
                // resumes with the saved arguments.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (androidUtilsController.mApkDownloaderArgs != null) {
                        androidUtilsController.apkDownloader(androidUtilsController.mApkDownloaderArgs);
                    }
                }
                break;
            // scanner permissions
            case AndroidUtilsController.REQUEST_CODE_SCANNER_PERMISSION:
                // All results must be granted. An empty grantResults means the request was
                // cancelled, so the scanner is not started.
                boolean hasPermission = grantResults.length > 0;
                for(int result : grantResults) {
                    if(result != PackageManager.PERMISSION_GRANTED) {
                        hasPermission = false;
                        break;
                    }
                }
                if(hasPermission) {
                    androidUtilsController.scanner(null);
                }
                break;
            case 3002:
                for(int result : grantResults) {
                    if(result != PackageManager.PERMISSION_GRANTED) {
                        break;
                    }
                }
                break;
        }
        // Called after handling, so the base class still sees every request code.
        super.onRequestPermissionResult(requestCode, permissions, grantResults);
    }
    @Override
    public void onTopResumedActivityChanged(boolean isTopResumed, String info){
        super.onTopResumedActivityChanged(isTopResumed, info);
        if(androidUtilsController!=null){
            androidUtilsController.onTopResumedActivityChanged(isTopResumed, info);
        }
    }
}
