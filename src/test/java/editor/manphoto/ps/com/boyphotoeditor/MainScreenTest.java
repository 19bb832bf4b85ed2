/*
 * Robolectric tests of the start screen, MainActivity, run against a media store double and a stub
 * HTTP server that serves the app list. They cover the splash, the permission request and its
 * answers, and the album scan's handoff to the main thread. They also cover wake locks across
 * pause and resume, the url extra, and the app row: its fetch, its cache under the "res"
 * preference, taps on it, and its 30-second refresh. setUp grants storage and camera and starts
 * the server; tearDown stops it.
 */
package editor.manphoto.ps.com.boyphotoeditor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.asvance.boy.editor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import media.MediaGalleryLoader;
import stubs.StubDataServer;
import utils.GlobalState;
import utils.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    StubDataServer server;

    @Before
    public void setUp() throws Exception {
        TestSupport.setUpMedia();
        // Serves the files under stubs/server/data; a test that needs other data restarts the
        // server on another folder.
        server = TestSupport.startServer("stubs/server/data");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void startHidesSplashAsksPermissionsAndScansAlbums() throws Exception {
        // With camera denied, the start still asks for both permissions under code 200.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        MediaProvider.add(TestSupport.photo(Environment.getExternalStorageDirectory(), "a.jpg", 40, 30, 0xFF00FF00));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(View.VISIBLE, activity.splashContainer.getVisibility());
        // The screen density is copied into GlobalState at start.
        assertEquals(activity.getResources().getDisplayMetrics().densityDpi, GlobalState.densityDpi, 0f);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(200, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                request.requestedPermissions);
        // After 2.5 seconds of main-looper time the splash is hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(View.INVISIBLE, activity.splashContainer.getVisibility());
        TestSupport.waitFor(() -> !MediaGalleryLoader.albums.isEmpty());
        // The first album is All Photos, the one PickerActivity lists.
        assertEquals("All Photos", MediaGalleryLoader.albums.get(0).name);
    }

    @Test
    public void aScanHandsItsAlbumsOverOnTheMainThreadOnly() throws Exception {
        MediaProvider.add(TestSupport.photo(Environment.getExternalStorageDirectory(), "a.jpg", 40, 30, 0xFF00FF00));
        ArrayList<MediaGalleryLoader.Album> shown = new ArrayList<MediaGalleryLoader.Album>();
        // The test installs its own list as the static albums, to see whether the scan touches
        // that list off the main thread.
        MediaGalleryLoader.albums = shown;
        shadowOf(Looper.getMainLooper()).idle();

        new MediaGalleryLoader().loadAlbums(RuntimeEnvironment.getApplication());
        // Waits up to 500 × 10 ms, which is 5 seconds, for the scan to post work to the main
        // looper, which the test does not run yet.
        for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(10);
        }
        // The background scan neither replaced nor filled the list; the albums change only once
        // the main looper runs the posted work.
        assertSame(shown, MediaGalleryLoader.albums);
        assertTrue(shown.isEmpty());
        TestSupport.waitFor(() -> !MediaGalleryLoader.albums.isEmpty());
    }

    @Test
    public void theMainAndEditorScreensHoldNoWakeLockWhilePaused() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup().pause();
        // The wake lock is released on pause and taken again on resume.
        assertFalse(main.get().wl.isHeld());
        main.resume();
        assertTrue(main.get().wl.isHeld());
        ActivityController<MainFlowerEdt> editor = Robolectric.buildActivity(MainFlowerEdt.class).setup().pause();
        // The editor releases its own wake lock on pause in the same way.
        assertFalse(editor.get().wakeLock.isHeld());
    }

    @Test
    public void urlExtraOpensTheAddressAndFinishes() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("url", "https://apps.example/offer")).setup().get();

        // A url extra makes the start screen open that address with ACTION_VIEW and finish at
        // once.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://apps.example/offer", opened.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void appRowKeepsTheCachedListWhenTheServerIsDown() throws Exception {
        // With a cached response under "res" and the server stopped, the row falls back to the
        // cached list.
        PrefsHelper.saveString("res", "{\"details\":[{\"name\":\"Cached\",\"image\":\"red.png\",\"url\":\"u\"}]}",
                RuntimeEnvironment.getApplication());
        server.stop();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView row = (RecyclerView) activity.findViewById(R.id.recycle_view_more_app);

        // The progress bar turns GONE once the item's image load has ended.
        TestSupport.waitFor(() -> row.getChildCount() == 1
                && row.getChildAt(0).findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        assertEquals("Cached", ((TextView) row.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void appRowShowsTheServersListCachesItAndOpensTappedApp() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView row = (RecyclerView) activity.findViewById(R.id.recycle_view_more_app);
        // The stub list holds two apps, and the second one's title is checked after loading.
        TestSupport.waitFor(() -> row.getChildCount() == 2
                && row.getChildAt(1).findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        assertEquals("Green Maps", ((TextView) row.getChildAt(1).findViewById(R.id.tvTitle)).getText().toString());
        // The fetched response is cached under "res" for a later start with no server.
        assertTrue(PrefsHelper.getString("res", "", activity).contains("Green Maps"));

        // Tapping an item opens its url, and the more button opens a store search.
        row.getChildAt(0).performClick();
        assertEquals("https://apps.example/red-notes", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.more_textview_btn).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().contains("store/search"));
    }

    @Test
    public void theRowIsRefetchedEvery30SecondsWhileTheScreenIsResumed() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView row = (RecyclerView) controller.get().findViewById(R.id.recycle_view_more_app);
        TestSupport.waitFor(() -> row.getChildCount() == 2);
        // A new data folder holding a one-item psindex.json, served by a restarted server, shows
        // whether a refetch happened.
        File data = new File(controller.get().getCacheDir(), "data");
        data.mkdirs();
        Files.write(new File(data, "psindex.json").toPath(), "{\"details\":[{\"name\":\"New\",\"image\":\"-\",\"url\":\"u\"}]}".getBytes());
        server.stop();
        server = TestSupport.startServer(data.getPath());
        // Pause and resume restart the timer, which fires after 30 seconds of looper time.
        controller.pause().resume();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        TestSupport.waitFor(() -> row.getChildCount() == 1);
        assertEquals("New", ((TextView) row.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void permissionAnswerToastsAndADenialOffersToAskAgain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String[] asked = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        int granted = PackageManager.PERMISSION_GRANTED, denied = PackageManager.PERMISSION_DENIED;

        activity.onRequestPermissionsResult(200, asked, new int[]{granted, granted});
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Permission Granted"));
        // A full grant shows no dialog at all.
        assertEquals(null, ShadowDialog.getLatestDialog());

        // With the rationale allowed, a storage denial brings up a dialog whose positive button
        // asks for both permissions again under code 200.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(asked[0], true);
        activity.onRequestPermissionsResult(200, asked, new int[]{denied, granted});
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Permission Denied"));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(200, request.requestCode);
        assertArrayEquals(asked, request.requestedPermissions);
    }
}
