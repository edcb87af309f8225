package com.veldetra.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Plays Cordova's part for one plug-in on a Robolectric activity: answers permission requests and
 * started activities on the main looper, as the app would, and keeps every message that reaches
 * the page (callback results and javascript: urls).
 */
public class CordovaHost implements CordovaInterface, CordovaWebView {
    public final List<String> messages = new CopyOnWriteArrayList<>();
    public final List<String> requestedPermissions = new CopyOnWriteArrayList<>();
    public final List<Intent> startedForResult = new CopyOnWriteArrayList<>();
    /** Whether the user grants what the plug-in asks for. */
    public boolean grant = true;
    /** The result of a started activity; null leaves it unanswered. */
    public Function<Intent, Intent> answer;
    public boolean echo;
    private final Activity activity;
    private final Handler main = new Handler(Looper.getMainLooper());

    public CordovaHost(Activity activity) {
        this.activity = activity;
    }

    public <T extends CordovaPlugin> T load(T plugin) {
        plugin.initialize(this, this);
        return plugin;
    }

    public CallbackContext callback() {
        return result -> message(result.getMessage());
    }

    private void message(String message) {
        messages.add(message);
        if (echo) {
            System.out.println("page <- " + message);
        }
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public void requestPermissions(CordovaPlugin plugin, int requestCode, String[] permissions) {
        requestedPermissions.addAll(Arrays.asList(permissions));
        main.post(() -> {
            int[] results = new int[permissions.length];
            if (grant) {
                shadowOf(activity.getApplication()).grantPermissions(permissions);
            } else {
                Arrays.fill(results, PackageManager.PERMISSION_DENIED);
            }
            try {
                plugin.onRequestPermissionResult(requestCode, permissions, results);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    @Override
    public void startActivityForResult(CordovaPlugin plugin, Intent intent, int requestCode) {
        startedForResult.add(intent);
        if (answer != null) {
            main.post(() -> plugin.onActivityResult(requestCode, Activity.RESULT_OK, answer.apply(intent)));
        }
    }

    @Override
    public void loadUrl(String url) {
        // As the app's web view, which takes calls on the UI thread only.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("web view called off the UI thread");
        }
        message(url);
    }

    /** Runs the main looper until the condition holds or the time is up. */
    public boolean await(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        return false;
    }

    /** Clicks the item with this text in the dialog that shows. */
    public void clickItem(String text) throws InterruptedException {
        if (!await(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 5000)) {
            throw new AssertionError("no dialog showed");
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        List<CharSequence> items = Arrays.asList(shadowOf(dialog).getItems());
        if (!items.contains(text)) {
            throw new AssertionError("no item " + text + " in " + items);
        }
        shadowOf(dialog).clickOnItem(items.indexOf(text));
    }

    /**
     * An activity's result: the files as its Uri (and ClipData when several), the first file's
     * bitmap as the extra data, the text as SCAN_RESULT.
     */
    public static Intent result(List<File> files, String scanResult) {
        Intent data = new Intent();
        if (!files.isEmpty()) {
            data.setData(Uri.fromFile(files.get(0)));
            data.putExtra("data", bitmap(files.get(0)));
        }
        if (files.size() > 1) {
            ClipData clipData = ClipData.newRawUri("files", data.getData());
            for (File file : files.subList(1, files.size())) {
                clipData.addItem(new ClipData.Item(Uri.fromFile(file)));
            }
            data.setClipData(clipData);
        }
        return scanResult == null ? data : data.putExtra("SCAN_RESULT", scanResult);
    }

    public static Intent result(File... files) {
        return result(Arrays.asList(files), null);
    }

    /** The file as a bitmap, or a plain one when it is no image (a video's frame, say). */
    public static Bitmap bitmap(File file) {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.BLUE);
        }
        return bitmap;
    }
}
