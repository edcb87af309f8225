/*
 * Stand-in for the maker's common library (com.zhixueyun.commonlib.utils): runtime permission
 * checks.
 */
package com.zhixueyun.commonlib.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class PhoneUtils {
    private static final int REQUEST_CODE_SD = 1;

    /** Asks for the missing permissions, given to it by checkPermissions. */
    public interface RequestPermissions {
        Object doExecute(Activity activity, String[] permissions, int requestCode);
    }

    /**
     * True when every permission is granted; else hands the missing ones to requestPermissions
     * and returns false.
     */
    public static boolean checkPermissions(Activity activity, String[] permissions, int requestCode,
                                           RequestPermissions requestPermissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        requestPermissions.doExecute(activity, missing.toArray(new String[0]), requestCode);
        return false;
    }

    public static boolean checkAudioPermission(Activity activity, int requestCode,
                                               RequestPermissions requestPermissions) {
        return checkPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, requestCode,
                requestPermissions);
    }

    /** WRITE_EXTERNAL_STORAGE, asked from the activity itself when it is missing. */
    public static boolean checkSDPermission(Activity activity) {
        return checkPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                REQUEST_CODE_SD, (ctx, permissions, requestCode) -> {
                    ctx.requestPermissions(permissions, requestCode);
                    return null;
                });
    }
}
