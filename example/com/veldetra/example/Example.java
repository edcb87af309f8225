package com.veldetra.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import appserver.AppServer;
import com.veldetra.utils.AndUtilPlugin;
import com.veldetra.utils.BasePlugin;
import com.veldetra.utils.MediaPlugin;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.CordovaArgs;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: loads one plug-in as Cordova would, with the app's server (AppServer) on
 * 127.0.0.1:${port} storing into target/uploads, and prints what reaches the page.
 * mvn -q test -Dtest=Example -Dplugin=MediaPlugin -Daction=initUi -Dargs='[...]' -Ditem='Choose photos' -Dfiles=a.jpg,b.jpg
 * Optional: -Dscan=text (the scanning app's SCAN_RESULT), -Dport=8089, -Dwait=3000 (ms).
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() throws Exception {
        AppServer server = AppServer.start(Integer.getInteger("port", 8089), new File("target/uploads"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CordovaHost host = new CordovaHost(activity);
        host.echo = true;
        List<File> files = new ArrayList<>();
        for (String name : System.getProperty("files", "").split(",")) {
            if (!name.isEmpty()) {
                files.add(new File(name).getAbsoluteFile());
                // The device decodes a video's frame for ChooseVideoCoverBusiness.
                ShadowMediaMetadataRetriever.addFrame(name, 0, CordovaHost.bitmap(new File(name)));
            }
        }
        String scan = System.getProperty("scan");
        host.answer = intent -> {
            System.out.println("started " + intent);
            return CordovaHost.result(files, scan);
        };
        BasePlugin plugin = "AndUtilPlugin".equals(System.getProperty("plugin")) ? new AndUtilPlugin() : new MediaPlugin();
        host.load(plugin);
        CordovaArgs args = new CordovaArgs(new JSONArray(System.getProperty("args", "[]")));
        plugin.execute(System.getProperty("action"), args, host.callback());
        // A permission asked from the activity itself comes back to no one: granted, the page calls again.
        if (host.await(() -> shadowOf(activity).getLastRequestedPermission() != null, 1000)) {
            shadowOf(activity.getApplication()).grantPermissions(shadowOf(activity).getLastRequestedPermission().requestedPermissions);
            plugin.execute(System.getProperty("action"), args, host.callback());
        }
        if (System.getProperty("item") != null) {
            host.clickItem(System.getProperty("item"));
        }
        host.await(() -> false, Long.getLong("wait", 3000));
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            System.out.println("started " + started);
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("toast " + ShadowToast.getTextOfLatestToast());
        }
        server.stop();
    }
}
