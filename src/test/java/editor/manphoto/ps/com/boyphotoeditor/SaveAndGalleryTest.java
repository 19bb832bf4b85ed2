/*
 * Drives the save-and-share screen, the gallery with its viewer, and the token service under
 * Robolectric with native graphics, so saved captures are real JPEGs that can be decoded and
 * measured. Each test begins with an empty media provider and a 100×50 red photo in
 * CropParams.bitmap. Saves go to the Boys Photo Editor folder, which the gallery lists.
 */
package editor.manphoto.ps.com.boyphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import com.asvance.boy.editor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import fcm.MyFirebaseInstanceIdService;
import soltetec.CropParams;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveAndGalleryTest {

    /**
     * Created only by tests that need it beforehand, so its absence is tested too.
     */
    File folder;

    @Before
    public void setUp() {
        TestSupport.setUpMedia();
        folder = new File(Environment.getExternalStorageDirectory(), "Boys Photo Editor");
        // Opaque everywhere, so any transparent pixels in the capture come from the frame around
        // the photo, not from the photo.
        CropParams.bitmap = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        CropParams.bitmap.eraseColor(0xFFFF0000);
    }

    @Test
    public void saveWritesTheCaptureWithoutItsTransparentMarginsAsAJpeg() {
        Save_Share_Act screen = Robolectric.buildActivity(Save_Share_Act.class).setup().get();
        View frame = screen.findViewById(R.id.fl_Editor);
        // The photo is fitted into the editor frame keeping its 2:1 shape, so the trimmed capture
        // should be the photo at this scale; e.g. a 720×1000 frame gives min(7.2, 20) = 7.2 and a
        // 720×360 JPEG, checked to within one pixel.
        float scale = Math.min(frame.getWidth() / 100f, frame.getHeight() / 50f);

        screen.findViewById(R.id.save).performClick();
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("Image-\\d+\\.jpg"));
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved[0].getPath(), size);
        assertEquals("image/jpeg", size.outMimeType);
        assertEquals(100 * scale, size.outWidth, 1);
        assertEquals(50 * scale, size.outHeight, 1);
        assertEquals("Your Image:" + saved[0].getName() + " is stored in Boys Photo Editor Folder", ShadowToast.getTextOfLatestToast());
        // The saved file is also recorded through the media provider as a MediaStore row.
        assertTrue(MediaProvider.paths.contains(saved[0].getAbsolutePath()));
    }

    @Test
    public void aSaveKeepsEveryEarlierImage() throws Exception {
        folder.mkdirs();
        // Fills every name from Image-0 to Image-9999 except Image-5000 with a three-byte body, so
        // the save must take the one free name rather than overwrite; more than three bytes there
        // proves a real image went into the gap.
        for (int n = 0; n < 10000; n++) {
            if (n != 5000) {
                Files.write(new File(folder, "Image-" + n + ".jpg").toPath(), "old".getBytes());
            }
        }
        Robolectric.buildActivity(Save_Share_Act.class).setup().get().findViewById(R.id.save).performClick();

        assertEquals(10000, folder.list().length);
        assertTrue(new File(folder, "Image-5000.jpg").length() > 3);
    }

    @Test
    public void aFailedSaveTellsTheUser() {
        CropParams.bitmap = null;
        Save_Share_Act screen = Robolectric.buildActivity(Save_Share_Act.class).setup().get();

        screen.findViewById(R.id.save).performClick();
        assertEquals("Your Image could not be saved", ShadowToast.getTextOfLatestToast());
        // Even after a failure the frame's drawing cache is left disabled.
        assertFalse(screen.findViewById(R.id.fl_Editor).isDrawingCacheEnabled());
    }

    @Test
    public void theAdRefreshEndsWithItsScreen() {
        Robolectric.buildActivity(Save_Share_Act.class).setup().pause().stop().destroy();

        // Moves the clock 81 s past destruction; ZERO means no task, such as a repeating one, is
        // still queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(81));
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void shareSendsTheCaptureThroughMediaStoreToAChooser() {
        Save_Share_Act screen = Robolectric.buildActivity(Save_Share_Act.class).setup().get();

        screen.findViewById(R.id.share_icon).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // Authority "media" shows the capture went through the provider from setUp, whose first
        // path holds the written image.
        assertEquals("media", stream.getAuthority());
        assertTrue(new File(MediaProvider.paths.get(0)).length() > 0);

        screen.findViewById(R.id.back).performClick();
        assertEquals(MainFlowerEdt.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cropTransparentKeepsTheOpaqueAreaOrGivesNullWhenThereIsNone() {
        Save_Share_Act screen = Robolectric.buildActivity(Save_Share_Act.class).setup().get();
        Bitmap capture = Bitmap.createBitmap(10, 8, Bitmap.Config.ARGB_8888);
        // A fully transparent 10×8 bitmap has no area to keep, so the result is null.
        assertNull(screen.cropTransparent(capture));

        capture.setPixel(3, 2, 0xFF00FF00);
        // Half-alpha still counts as kept: the bounds run x 3..7 and y 2..5, giving 5×4, and the
        // opaque pixel lands at the trimmed corner (0, 0).
        capture.setPixel(7, 5, 0x8000FF00);
        Bitmap trimmed = screen.cropTransparent(capture);
        assertEquals(5, trimmed.getWidth());
        assertEquals(4, trimmed.getHeight());
        assertEquals(0xFF00FF00, trimmed.getPixel(0, 0));
    }

    @Test
    public void theGalleryOpensAnImageInTheViewerWhichDeletesIt() throws Exception {
        folder.mkdirs();
        TestSupport.photo(folder, "Image-1.jpg", 1600, 1600, 0xFF0000FF);
        TestSupport.photo(folder, "Image-2.jpg", 40, 40, 0xFF00FF00);
        MyGalleryAct gallery = Robolectric.buildActivity(MyGalleryAct.class).setup().get();
        GridView grid = (GridView) gallery.findViewById(R.id.gridView1);
        assertEquals(2, grid.getAdapter().getCount());

        // Clicks position 1, the second file as the gallery ordered them; the viewer must open on
        // that same page.
        grid.performItemClick(null, 1, 1);
        Intent opened = shadowOf(gallery).getNextStartedActivity();
        assertEquals(ViewImage.class.getName(), opened.getComponent().getClassName());
        ViewImage viewer = Robolectric.buildActivity(ViewImage.class, opened).setup().get();
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.displayimage)).getCurrentItem());
        // The large photo's page is decoded near the screen's size, not at full size.
        for (android.widget.ImageView page : viewer.images) {
            assertTrue(((BitmapDrawable) page.getDrawable()).getBitmap().getWidth() < 1600);
        }
        // The gallery's static file list gives the file at the clicked position, used below to
        // check share and delete.
        File shown = MyGalleryAct.imageFiles[1];

        viewer.findViewById(R.id.share_icon).performClick();
        Intent share = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Unlike the save screen, the viewer shares a plain file Uri.
        assertEquals(Uri.fromFile(shown), share.getParcelableExtra(Intent.EXTRA_STREAM));
        viewer.findViewById(R.id.delete_icon).performClick();
        assertFalse(shown.exists());
        // Deleting starts the gallery again, and a fresh gallery built from that intent lists one
        // file.
        Intent reopened = shadowOf(viewer).getNextStartedActivity();
        assertEquals(MyGalleryAct.class.getName(), reopened.getComponent().getClassName());
        gallery = Robolectric.buildActivity(MyGalleryAct.class, reopened).setup().get();
        assertEquals(1, ((GridView) gallery.findViewById(R.id.gridView1)).getAdapter().getCount());
    }

    @Test
    public void theGalleryIsEmptyWithoutItsFolder() {
        MyGalleryAct gallery = Robolectric.buildActivity(MyGalleryAct.class).setup().get();

        // No folder means no files to list, so the grid's adapter is empty.
        assertEquals(0, ((GridView) gallery.findViewById(R.id.gridView1)).getAdapter().getCount());
    }

    @Test
    public void theTokenEventReachesTheTokenServiceWhichLogs() {
        Intent event = new Intent("com.google.firebase.INSTANCE_ID_EVENT").setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> services = RuntimeEnvironment.getApplication().getPackageManager().queryIntentServices(event, 0);
        // The manifest must route the token action to this service, found through the package
        // manager's resolution.
        assertEquals(MyFirebaseInstanceIdService.class.getName(), services.get(0).serviceInfo.name);

        // The service base calls onTokenRefresh for this action, so the first log line under the
        // tag comes from the app's override.
        Robolectric.buildService(MyFirebaseInstanceIdService.class, event).create().startCommand(0, 1);
        assertEquals("Refreshed token received", ShadowLog.getLogsForTag("MyFirebaseIIDService").get(0).msg);
    }
}
