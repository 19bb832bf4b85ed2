package editor.manphoto.ps.com.boyphotoeditor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import media.MediaGalleryLoader;
import stubs.StubDataServer;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    StubDataServer server;

    @Before
    public void setUp() throws Exception {
        TestSupport.setUpMedia();
        server = TestSupport.startServer("stubs/server/data");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void startHidesSplashAsksPermissionsAndScansAlbums() throws Exception {
        MediaProvider.add(TestSupport.photo(Environment.getExternalStorageDirectory(), "a.jpg", 40, 30, 0xFF00FF00));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(View.VISIBLE, activity.splashContainer.getVisibility());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(200, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                request.requestedPermissions);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(View.INVISIBLE, activity.splashContainer.getVisibility());
        TestSupport.waitFor(() -> !MediaGalleryLoader.albums.isEmpty());
        assertEquals("All Photos", MediaGalleryLoader.albums.get(0).name);
    }
}
