package com.veldetra.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import appserver.AppServer;
import com.veldetra.example.CordovaHost;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AndUtilPluginTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private AppServer server;
    private File served;
    private CordovaHost host;
    private AndUtilPlugin plugin;

    @Before
    public void setUp() throws Exception {
        served = temp.newFolder("server");
        server = AppServer.start(0, served);
        host = new CordovaHost(Robolectric.buildActivity(Activity.class).setup().get());
        host.answer = intent -> CordovaHost.result(Collections.emptyList(), "scanned text");
        plugin = host.load(new AndUtilPlugin());
    }

    @After
    public void tearDown() {
        plugin.onDestroy();
        server.stop();
    }

    private void call(String action, String args, CallbackContext callbackContext) throws Exception {
        assertTrue(plugin.execute(action, new CordovaArgs(new JSONArray(args)), callbackContext));
    }

    @Test
    public void scannerAsksForCameraThenSendsTheScanResult() throws Exception {
        call("scanner", "[]", host.callback());
        assertTrue(host.await(() -> host.messages.contains("scanned text"), 5000));
        assertEquals("com.google.zxing.client.android.SCAN", host.startedForResult.get(0).getAction());
        assertEquals(List.of(Manifest.permission.CAMERA), host.requestedPermissions);
    }

    @Test
    public void apkIsDownloadedShownAndInstalledAgainOnContinue() throws Exception {
        byte[] apk = {'P', 'K', 3, 4, 42};
        Files.write(new File(served, "app.apk").toPath(), apk);
        call("apkDownloader", "[\"" + server.url("/files/app.apk") + "\"]", host.callback());
        assertTrue(host.await(() -> shadowOf(host.getActivity()).peekNextStartedActivity() != null, 10000));
        File saved = new File(host.messages.get(0));
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
        assertEquals(Collections.singletonList(Manifest.permission.WRITE_EXTERNAL_STORAGE), host.requestedPermissions);
        Intent installer = shadowOf(host.getActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals(saved.getPath(), installer.getData().getPath());
        assertTrue(saved.delete());
        AndUtilPlugin.continueDownLoad();
        assertTrue(host.await(() -> host.messages.size() == 2 && saved.exists(), 10000));
    }

    @Test
    public void deniedPermissionsStartNothing() throws Exception {
        host.grant = false;
        call("scanner", "[]", host.callback());
        call("apkDownloader", "[\"" + server.url("/files/app.apk") + "\"]", host.callback());
        assertFalse(host.await(() -> !host.startedForResult.isEmpty() || !host.messages.isEmpty(), 1000));
        assertEquals(2, host.requestedPermissions.size());
        assertNotNull(AndUtilPlugin.androidUtilsController.mApkDownloaderArgs);
    }

    @Test
    public void pageTimeGoesToThePageAndTheTimerRunsOnlyWhileResumed() throws Exception {
        AndUtilPlugin.resumeToJs("1700000000000");
        assertNotNull(AndUtilPlugin.mTimer);
        Thread timerThread = new Thread(AndUtilPlugin.mUpdateProgressTask);
        timerThread.start();
        timerThread.join();
        assertTrue(host.await(() -> host.messages.size() == 2, 1000));
        AndUtilPlugin.pauseToJs("1700000060000");
        assertNull(AndUtilPlugin.mTimer);
        assertEquals(List.of("javascript:try {window.docResumeCallBack(1700000000000);}catch(e){}",
                "javascript:try {window.updateAndroidProgress();}catch(e){}",
                "javascript:try {window.docPauseCallBack(1700000060000);}catch(e){}"), host.messages);
    }

    @Test
    public void lifecycleTellsThePageUntilDestroyed() throws Exception {
        Configuration landscape = new Configuration();
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        plugin.onConfigurationChanged(landscape);
        plugin.onTopResumedActivityChanged(false, "it's \"back\"");
        AndUtilPlugin.resumeToJs("1");
        plugin.onDestroy();
        assertNull(AndUtilPlugin.mTimer);
        AndUtilPlugin.resumeToJs("2");
        AndUtilPlugin.updateProgress();
        plugin.onConfigurationChanged(landscape);
        assertEquals(List.of("javascript:try {window.docOrientationCallBack(2);}catch(e){}",
                "javascript:try {window.docTopResumedCallBack(false,\"it's \\\"back\\\"\");}catch(e){}",
                "javascript:try {window.docResumeCallBack(1);}catch(e){}"), host.messages);
        AndUtilPlugin.cancelTimer();
    }

    @Test
    public void unknownActionAnswersNothingAndChangeToOtherSectionKeepsTheCallback() throws Exception {
        List<String> unknown = new CopyOnWriteArrayList<>();
        List<String> scanner = new CopyOnWriteArrayList<>();
        List<String> section = new CopyOnWriteArrayList<>();
        call("noSuchAction", "[]", result -> unknown.add(result.getMessage()));
        call("scanner", "[]", result -> scanner.add(result.getMessage()));
        call("changeToOtherSection", "[]", result -> section.add(result.getMessage()));
        assertTrue(host.await(() -> !scanner.isEmpty(), 5000));
        assertEquals(List.of("scanned text"), scanner);
        assertTrue(unknown.isEmpty() && section.isEmpty());
    }
}
