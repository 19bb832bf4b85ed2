/*
 * Follows a photo from the main screen's picker or camera into the crop screen, and from the crop
 * screen's save into the editor, running the picker and cropper libraries under Robolectric with
 * native graphics. Results come back through shadowed activity results, and the chosen photo
 * travels in the static GlobalState.imageUri and CropParams.bitmap, so setUp resets the
 * GlobalState fields before each test.
 */
package utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ImageView;

import com.asvance.boy.editor.R;
import com.sangcomz.fishbun.config.PickerSettings;
import com.sangcomz.fishbun.ui.PickerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import editor.manphoto.ps.com.boyphotoeditor.MainActivity;
import editor.manphoto.ps.com.boyphotoeditor.MainFlowerEdt;
import editor.manphoto.ps.com.boyphotoeditor.MediaProvider;
import editor.manphoto.ps.com.boyphotoeditor.TestSupport;
import soltetec.CropParams;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoToCropTest {

    /**
     * The external storage root, where test photos are written.
     */
    File pictures;

    @Before
    public void setUp() {
        TestSupport.setUpMedia();
        // A loopback endpoint keeps the main screen's data request local.
        AppConfig.apiUrl = "http://127.0.0.1:9/psindex.php?tag=getData";
        GlobalState.imageUri = null;
        // Static state carries over between tests, so it is reset here.
        GlobalState.needsFileLoad = GlobalState.needsUriLoad = false;
        // Grants storage and camera access up front, as for a user who had already allowed them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        pictures = Environment.getExternalStorageDirectory();
    }

    static Bitmap shownIn(SoltetecView crop) {
        // The cropper view wraps its own ImageView; its drawable is the bitmap the crop screen
        // decoded.
        ImageView image = (ImageView) crop.findViewById(R.id.cropImageView).findViewById(com.edmodo.cropper.R.id.ImageView_image);
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    static SoltetecView openCrop(Activity from) {
        Intent opened = shadowOf(from).getNextStartedActivity();
        // The next started activity must be the crop screen; it is then built from that very
        // intent so its extras reach it.
        assertEquals(SoltetecView.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(SoltetecView.class, opened).setup().get();
    }

    @Test
    public void aPickedPhotoOpensInTheCropWindowTurnedUpright() throws Exception {
        File sideways = TestSupport.photo(pictures, "sideways.jpg", 60, 30, 0xFFFF0000);
        ExifInterface exif = new ExifInterface(sideways.getAbsolutePath());
        // Tags the 60×30 photo as rotated 90°, so shown upright it must be 30 wide and 60 high.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        // Registered in the media provider, which is where the picker's one grid item comes from.
        MediaProvider.add(sideways);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        main.findViewById(R.id.imageView1).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(PickerActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(2, pick.requestCode);
        PickerActivity picker = Robolectric.buildActivity(PickerActivity.class, pick.intent).setup().get();
        GridView grid = (GridView) picker.findViewById(R.id.picker_grid);
        // The grid fills only as the main looper runs, so it is stepped until the one photo
        // appears.
        TestSupport.waitFor(() -> grid.getAdapter().getCount() == 1);
        grid.performItemClick(null, 0, 0);
        picker.findViewById(R.id.picker_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());

        // Hands the picker's result back to the main screen as the answer to the same request.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // The image Uri holds the plain file path, not a content Uri.
        assertEquals(sideways.getAbsolutePath(), GlobalState.imageUri.toString());
        Bitmap shown = shownIn(openCrop(main));
        assertEquals(30, shown.getWidth());
        assertEquals(60, shown.getHeight());
    }

    @Test
    public void aCameraPhotoOpensInTheCropWindow() throws Exception {
        // This row's Uri is what the camera result carries below.
        Uri captured = MediaProvider.add(TestSupport.photo(pictures, "camera.jpg", 50, 40, 0xFF0000FF));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        main.findViewById(R.id.CameraBtn).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        assertEquals(3, capture.requestCode);
        // A camera that returns no Uri opens nothing: the capture stays the last screen started.
        shadowOf(main).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(main).peekNextStartedActivity().getAction());
        shadowOf(main).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().setData(captured));

        Bitmap shown = shownIn(openCrop(main));
        assertEquals(50, shown.getWidth());
        // The centre of the 50×40 photo must still be blue, so the pixels reached the cropper
        // intact, not just the size.
        assertTrue(Color.blue(shown.getPixel(25, 20)) > 200 && Color.red(shown.getPixel(25, 20)) < 50);
    }

    @Test
    public void savingTheCropShowsItInTheEditor() throws Exception {
        // Parsing a plain path gives a Uri that is the path itself, the same form the picker flow
        // leaves.
        GlobalState.imageUri = Uri.parse(TestSupport.photo(pictures, "whole.jpg", 80, 80, 0xFF00FF00).getAbsolutePath());
        GlobalState.needsFileLoad = true;
        SoltetecView crop = Robolectric.buildActivity(SoltetecView.class).setup().get();

        crop.findViewById(R.id.save).performClick();
        assertTrue(crop.isFinishing());
        Intent opened = shadowOf(crop).getNextStartedActivity();
        assertEquals(MainFlowerEdt.class.getName(), opened.getComponent().getClassName());
        MainFlowerEdt editor = Robolectric.buildActivity(MainFlowerEdt.class, opened).setup().get();
        ImageView photo = (ImageView) editor.findViewById(R.id.imageView1);
        // The editor shows the very bitmap kept in CropParams, not a copy.
        assertSame(CropParams.bitmap, ((BitmapDrawable) photo.getDrawable()).getBitmap());
        // The cropped width is not empty and lies within the 80-pixel source.
        assertTrue(CropParams.bitmap.getWidth() > 0 && CropParams.bitmap.getWidth() <= 80);
    }
}
