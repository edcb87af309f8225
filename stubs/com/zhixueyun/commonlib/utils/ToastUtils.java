/*
 * Stand-in for the maker's common library (com.zhixueyun.commonlib.utils): toasts from any
 * thread.
 */
package com.zhixueyun.commonlib.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtils {
    public static void showInMainLooper(String text, Context context) {
        new Handler(Looper.getMainLooper()).post(
                () -> Toast.makeText(context, text, Toast.LENGTH_SHORT).show());
    }
}
