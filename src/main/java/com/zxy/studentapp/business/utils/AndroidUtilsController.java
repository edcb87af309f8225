package com.zxy.studentapp.business.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.FileUtils;
import android.util.Log;

import com.veldetra.utils.AndUtilPlugin;
import com.zhixueyun.commonlib.utils.PhoneUtils;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaInterface;
import org.json.JSONObject;

/**
 * AndUtilPlugin's actions (scanner, apkDownloader) and lifecycle. BasePlugin finds the actions by
 * name, so they are public and declared here.
 */
public class AndroidUtilsController {
    private static final String TAG = "AndroidUtilsController";
    public static final int REQUEST_CODE_APK_PERMISSION = 3000;
    public static final int REQUEST_CODE_SCANNER_PERMISSION = 3001;
    public static final int REQUEST_CODE_SCAN = 3003;
    public static final String SCAN_ACTION = "com.google.zxing.client.android.SCAN";

    /** Null once the plug-in is destroyed. */
    public AndUtilPlugin andUtilPlugin;
    /** Kept so that a permission grant or continueDownLoad can replay the download. */
    public CordovaArgs mApkDownloaderArgs;
    private final CordovaInterface cordova;

    public AndroidUtilsController(CordovaInterface cordova, AndUtilPlugin andUtilPlugin) {
        this.cordova = cordova;
        this.andUtilPlugin = andUtilPlugin;
    }

    /**
     * 扫码; args may be null when AndUtilPlugin replays it after the permission.
     */
    public void scanner(CordovaArgs args) {
        if (!checkPermission(Manifest.permission.CAMERA, REQUEST_CODE_SCANNER_PERMISSION)) {
            return;
        }
        cordova.startActivityForResult(andUtilPlugin, new Intent(SCAN_ACTION), REQUEST_CODE_SCAN);
    }

    /**
     * 下载并安装 apk; the first arg is the APK's url.
     */
    public void apkDownloader(CordovaArgs args) {
        mApkDownloaderArgs = args;
        if (!checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUEST_CODE_APK_PERMISSION)) {
            return;
        }
        String apkUrl = args.optString(0);
        Observable.fromCallable(() -> download(apkUrl))
                .subscribeOn(Schedulers.io())
                .subscribe(apk -> {
                    andUtilPlugin.sendMessageToJS(apk.getPath());
                    cordova.getActivity().startActivity(new Intent(Intent.ACTION_VIEW)
                            .setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive")
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }, e -> Log.e(TAG, "download of " + apkUrl + " failed", e));
    }

    private File download(String apkUrl) throws IOException {
        File apk = new File(cordova.getActivity().getExternalFilesDir(null), Uri.parse(apkUrl).getLastPathSegment());
        try (InputStream in = new URL(apkUrl).openStream(); OutputStream out = new FileOutputStream(apk)) {
            FileUtils.copy(in, out);
        }
        return apk;
    }

    private boolean checkPermission(String permission, int requestCode) {
        return PhoneUtils.checkPermissions(cordova.getActivity(), new String[]{permission}, requestCode,
                (activity, permissions, code) -> {
                    cordova.requestPermissions(andUtilPlugin, code, permissions);
                    return null;
                });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == REQUEST_CODE_SCAN && resultCode == Activity.RESULT_OK && intent != null) {
            andUtilPlugin.sendMessageToJS(intent.getStringExtra("SCAN_RESULT"));
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        callJs("docOrientationCallBack", String.valueOf(newConfig.orientation));
    }

    public void onTopResumedActivityChanged(boolean isTopResumed, String info) {
        callJs("docTopResumedCallBack", isTopResumed + "," + JSONObject.quote(info));
    }

    public void onDestroy() {
        andUtilPlugin = null;
    }

    private void callJs(String function, String params) {
        if (andUtilPlugin == null) {
            return;
        }
        String callWebview = String.format("try {window.%s(%s);}catch(e){}", function, params);
        andUtilPlugin.webView.loadUrl("javascript:" + callWebview);
    }
}
