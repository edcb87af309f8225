/*
 * Tests MediaPlugin against a CordovaHost wrapped around a Robolectric activity and a real local
 * AppServer that stores uploads in a temporary folder. Each test builds entry JSON objects, calls
 * an action, and often sets host.answer so every started intent returns prepared files. It then
 * checks the intents started for result, the dialog items, the permissions requested, and the JSON
 * messages the page receives after upload. setUp gives each test a fresh server on a free port and
 * a fresh host, and tearDown stops that server.
 */
package com.veldetra.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import appserver.AppServer;
import com.veldetra.example.CordovaHost;
import com.zxy.studentapp.business.media.controller.MediaController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.apache.cordova.CordovaArgs;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MediaPluginTest {
    /**
     * A loopback URL apart from the test server, given to entries that a test does not expect to
     * receive the upload, so an answer proves the other entry's URL was used.
     */
    private static final String NOWHERE = "http://127.0.0.1:9/none";
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private AppServer server;
    private File stored;
    private CordovaHost host;
    private MediaPlugin plugin;

    @Before
    public void setUp() throws Exception {
        stored = temp.newFolder("server");
        server = AppServer.start(0, stored);
        host = new CordovaHost(Robolectric.buildActivity(Activity.class).setup().get());
        plugin = host.load(new MediaPlugin());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * A null url means the test server's /upload path; more is pasted in raw before the closing
     * brace, so it must be empty or start with a comma.
     */
    private String entry(String type, String url, String more) {
        return String.format("{\"type\":\"%s\",\"url\":\"%s\"%s}", type, url == null ? server.url("/upload") : url, more);
    }

    /**
     * Joins the entries into the single JSON array that execute receives as its arguments.
     */
    private void call(String action, String... entries) throws Exception {
        plugin.execute(action, new CordovaArgs(new JSONArray("[" + String.join(",", entries) + "]")), host.callback());
    }

    /**
     * Each file holds "content of " plus its name, so a test can predict the size the server
     * reports.
     */
    private File file(String name) throws Exception {
        File file = temp.newFile(name);
        Files.write(file.toPath(), ("content of " + name).getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /**
     * Waits up to 5 s and returns the first intent started for result, so calling it twice gives
     * the same intent.
     */
    private Intent started() throws Exception {
        assertTrue("nothing started", host.await(() -> !host.startedForResult.isEmpty(), 5000));
        return host.startedForResult.get(0);
    }

    /**
     * Waits up to 10 s until message number index exists; the messages are the JSON bodies the
     * server answered to each upload.
     */
    private JSONObject answer(int index) throws Exception {
        assertTrue("no answer", host.await(() -> host.messages.size() > index, 10000));
        return new JSONObject(host.messages.get(index));
    }

    private void assertPicker(String type, Intent intent) {
        assertEquals(Intent.ACTION_GET_CONTENT, intent.getAction());
        assertEquals(type, intent.getType());
    }

    @Test
    public void photosDialogPostsAtMostNumPickedPhotos() throws Exception {
        // Three files come back but num is 2, so only a.txt and b.txt should be posted; the last
        // line checks that no third message arrives within 500 ms.
        Intent result = CordovaHost.result(file("a.txt"), file("b.txt"), file("c.txt"));
        host.answer = intent -> result;
        call("initUi", entry("photo", null, ",\"num\":2"));
        host.clickItem("Choose photos");
        assertArrayEquals(new CharSequence[]{"Take photo", "Choose photos"},
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems());
        assertPicker("image/*", started());
        assertTrue(started().getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        assertEquals("a.txt", answer(0).getString("name"));
        assertEquals("b.txt", answer(1).getString("name"));
        assertEquals("content of b.txt".length(), answer(1).getInt("size"));
        assertFalse(host.await(() -> host.messages.size() > 2, 500));
    }

    @Test
    public void cameraOnlyPostsTheCapturedBitmapAsJpeg() throws Exception {
        // The camera result carries shot.txt, yet the posted name is photo_*.jpg and the stored
        // bytes begin with 0xFF 0xD8, the JPEG start marker, so the plugin uploads an encoded
        // image rather than the returned file.
        Intent result = CordovaHost.result(file("shot.txt"));
        host.answer = intent -> result;
        call("initUi", entry("photo", null, ",\"byCamera\":true"));
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started().getAction());
        String name = answer(0).getString("name");
        assertTrue(name, name.startsWith("photo_") && name.endsWith(".jpg"));
        byte[] jpeg = Files.readAllBytes(new File(stored, name).toPath());
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void recordedVideoAsksForAudioAndGoesToTheVideoUrl() throws Exception {
        Intent result = CordovaHost.result(file("clip.mp4"));
        host.answer = intent -> result;
        // The photo entry points nowhere, so the answer shows the upload went to the video entry's
        // URL; with video num 1 the dialog offers four items.
        call("initUi", entry("photo", NOWHERE, ""), entry("video", null, ",\"num\":1"));
        host.clickItem("Record video");
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, started().getAction());
        assertTrue(host.requestedPermissions.contains(Manifest.permission.RECORD_AUDIO));
        assertEquals("clip.mp4", answer(0).getString("name"));
        assertEquals(4, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems().length);
    }

    @Test
    public void videoEntryWithoutNumOffersOnlyPhotos() throws Exception {
        // Without num the video entry adds no video items, leaving the two photo items.
        call("initUi", entry("video", null, ""));
        host.clickItem("Take photo");
        assertEquals(2, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems().length);
    }

    @Test
    public void onlyAlbumVideoPicksAVideoAtOnce() throws Exception {
        Intent result = CordovaHost.result(file("album.mp4"));
        host.answer = intent -> result;
        call("initUi", entry("photo", NOWHERE, ""), entry("video", null, ",\"onlyAlbumVideo\":true"));
        assertPicker("video/*", started());
        assertEquals("album.mp4", answer(0).getString("name"));
    }

    @Test
    public void fileEntryOutranksVideoAndPostsAnyFile() throws Exception {
        Intent result = CordovaHost.result(file("notes.pdf"));
        host.answer = intent -> result;
        call("initUi", entry("video", NOWHERE, ",\"onlyAlbumVideo\":true"), entry("file", null, ""));
        assertPicker("*/*", started());
        assertEquals("notes.pdf", answer(0).getString("name"));
    }

    @Test
    public void onlyPhotoTypePicksPhotosWithoutDialog() throws Exception {
        // onlyPhotoType 1 takes precedence over byCamera: a gallery picker opens, with no capture
        // and no dialog.
        call("initUi", entry("photo", null, ",\"onlyPhotoType\":1,\"byCamera\":true"));
        assertPicker("image/*", started());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void shortVideoAsksForAudioFirstThenRecords() throws Exception {
        Intent result = CordovaHost.result(file("short.mp4"));
        host.answer = intent -> result;
        call("openShortVideo", entry("video", null, ""));
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, started().getAction());
        assertTrue(host.requestedPermissions.contains(Manifest.permission.RECORD_AUDIO));
        assertEquals("short.mp4", answer(0).getString("name"));
    }

    @Test
    public void videoCoverToastsForABadPathElsePostsAFrame() throws Exception {
        // Storage permission is granted first, so each call reaches the path checks instead of
        // stopping at a permission request.
        shadowOf(host.getActivity().getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        call("chooseVideoCover", entry("photo", null, ",\"localIndexPath\":\"\""));
        assertTrue(host.await(() -> "The video path is empty".equals(ShadowToast.getTextOfLatestToast()), 5000));
        call("chooseVideoCover", entry("photo", null, ",\"localIndexPath\":\"/no/such.mp4\""));
        assertTrue(host.await(() -> "The video file does not exist".equals(ShadowToast.getTextOfLatestToast()), 5000));
        File video = file("movie.mp4");
        // Registers a frame at time 0 for the real file, so Robolectric's retriever can return a
        // bitmap; answer(0) also shows that the two bad paths posted nothing.
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 0, CordovaHost.bitmap(video));
        call("chooseVideoCover", entry("photo", null, ",\"localIndexPath\":\"" + video.getPath() + "\""));
        assertTrue(answer(0).getString("name").startsWith("cover_"));
    }

    @Test
    public void deniedPermissionDropsTheCall() throws Exception {
        // With grant off, the CAMERA request is refused, and no intent may start within 1 s.
        host.grant = false;
        Intent result = CordovaHost.result(file("a.txt"));
        host.answer = intent -> result;
        call("initUi", entry("photo", null, ",\"byCamera\":true"));
        assertFalse(host.await(() -> !host.startedForResult.isEmpty(), 1000));
        assertTrue(host.requestedPermissions.contains(Manifest.permission.CAMERA));
    }

    @Test
    public void initUiRightAfterTheControllerIsBuiltIsHandled() throws Exception {
        // Both permissions are granted up front, so initUi on a controller built just now can
        // start the capture without a permission round trip.
        shadowOf(host.getActivity().getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        CordovaArgs args = new CordovaArgs(new JSONArray("[" + entry("photo", null, ",\"byCamera\":true") + "]"));
        new MediaController(plugin, host).initUi(args, host.callback());
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started().getAction());
    }

    @Test
    public void secondInitUiWithinTwoSecondsIsDropped() throws Exception {
        // The second initUi comes at once, inside the two-second window, so only the first call's
        // capture intent may start.
        call("initUi", entry("photo", null, ",\"byCamera\":true"));
        call("initUi", entry("file", null, ""));
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started().getAction());
        assertFalse(host.await(() -> host.startedForResult.size() > 1, 1000));
    }
}
