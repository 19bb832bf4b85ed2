/*
 * Robolectric tests that drive the editor, MainFlowerEdt, through sticker picking, selection,
 * dragging, the opacity slider, saving and photo picking. Native graphics mode lets the test read
 * pixels of the saved capture. setUp gives the editor a fixed 200 by 100 photo in
 * CropParams.bitmap. addSticker sends each pick through a real FlowerViewAct and hands the
 * picker's result back by hand, and touch delivers MotionEvents straight to a sticker.
 */
package editor.manphoto.ps.com.boyphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.asvance.boy.editor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import soltetec.CropParams;
import sticker.view.StickerImageView;
import utils.GlobalState;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {

    /**
     * The category tabs of the sticker picker that the tests walk through.
     */
    static final int[] TABS = {R.id.btntatto, R.id.cap, R.id.goggle, R.id.mustache, R.id.punjabi, R.id.rajsthani, R.id.wedding};

    MainFlowerEdt editor;

    @Before
    public void setUp() {
        // Reset so that the interstitial on every second pick is counted from zero in each test.
        GlobalState.adCounter = 0;
        CropParams.bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        CropParams.bitmap.eraseColor(0xFF808080);
        editor = Robolectric.buildActivity(MainFlowerEdt.class).setup().get();
        editor.onWindowFocusChanged(true);
    }

    /** Opens the sticker picker from the editor, picks the first sticker of a tab, and hands the result back. */
    FlowerViewAct addSticker(int tab) {
        // The editor's btntatto button opens the picker; the tab argument is then clicked inside
        // the picker, whose tab ids include the same btntatto.
        editor.findViewById(R.id.btntatto).performClick();
        ShadowActivity.IntentForResult open = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(5656, open.requestCode);
        FlowerViewAct picker = Robolectric.buildActivity(FlowerViewAct.class, open.intent).setup().get();
        picker.findViewById(tab).performClick();
        ((GridView) picker.findViewById(R.id.tattooGrid)).performItemClick(null, 0, 0);
        assertTrue(picker.isFinishing());
        // Robolectric does not pass results between activities, so the picker's result code and
        // intent are delivered to the editor by hand.
        shadowOf(editor).receiveResult(open.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return picker;
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // MotionEvent.obtain with no offset gives raw coordinates equal to x and y, which the
        // sticker's drag code reads.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void aPickedStickerIsLaidOverThePhoto() {
        addSticker(R.id.cap);

        FrameLayout frame = (FrameLayout) editor.findViewById(R.id.fl_Editor);
        // The picked sticker becomes the frame's second child.
        assertEquals(2, frame.getChildCount());
        assertSame(GlobalState.imageStickers.get(0), frame.getChildAt(1));
        assertEquals("", GlobalState.capName);
    }

    @Test
    public void aTouchedStickerIsSelectedDraggedAndGetsItsOwnOpacity() {
        addSticker(R.id.btntatto);
        addSticker(R.id.cap);
        StickerImageView crown = GlobalState.imageStickers.get(0), cap = GlobalState.imageStickers.get(1);

        touch(cap, MotionEvent.ACTION_DOWN, 10, 10);
        touch(cap, MotionEvent.ACTION_MOVE, 40, 30);
        // The cap is the second image sticker, so index is 1 + 1. The drag moves it by (40 − 10,
        // 30 − 10) from 0, 0, giving 30, 20.
        assertEquals(2, GlobalState.index);
        assertEquals(30f, cap.getX(), 0.01);
        assertEquals(20f, cap.getY(), 0.01);
        editor.findViewById(R.id.btnTrans).performClick();
        SeekBar slider = (SeekBar) editor.findViewById(R.id.slider_view_seek_bar);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.sliderview).getVisibility());
        // The slider opens at the selected sticker's opacity, 255.
        assertEquals(255, slider.getProgress());
        slider.setProgress(128);
        assertEquals(128, ((ImageView) cap.getChildAt(0)).getImageAlpha());
        // Only the selected sticker's alpha follows the slider.
        assertEquals(255, ((ImageView) crown.getChildAt(0)).getImageAlpha());

        // A click on the photo frame clears the selection back to index 0, and after that the
        // opacity button refuses with a toast.
        editor.findViewById(R.id.fl_Editor).performClick();
        assertEquals(0, GlobalState.index);
        editor.findViewById(R.id.btnTrans).performClick();
        assertEquals("Please Select Crown!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveHandsTheCaptureToSaveAndShareWithNoSelectionFrame() {
        addSticker(R.id.wedding);
        addSticker(R.id.cap);
        StickerImageView wedding = GlobalState.imageStickers.get(0);
        View frame = editor.findViewById(R.id.fl_Editor);
        touch(wedding, MotionEvent.ACTION_DOWN, 10, 10);

        // Saving puts the capture of fl_Editor into CropParams.bitmap, starts Save_Share_Act and
        // finishes the editor.
        editor.findViewById(R.id.btnSave).performClick();
        // The selected sticker is not the last one added; its frame's left edge must not show.
        for (int y = 0; y < wedding.getHeight(); y++) {
            // Column x + 1 lies under the left stroke of the frame, which is drawn in
            // StickerView's framePaint colour, so any match means the selection frame was
            // captured.
            assertNotEquals(0xFF2196F3, CropParams.bitmap.getPixel((int) wedding.getX() + 1, (int) wedding.getY() + y));
        }
        assertEquals(frame.getWidth(), CropParams.bitmap.getWidth());
        assertEquals(frame.getHeight(), CropParams.bitmap.getHeight());
        assertEquals(Save_Share_Act.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void thePickButtonOpensTheChosenPhotoInTheCropScreen() throws Exception {
        TestSupport.setUpMedia();
        java.io.File photo = TestSupport.photo(editor.getCacheDir(), "new.jpg", 30, 30, 0xFF00FF00);
        android.net.Uri picked = MediaProvider.add(photo);

        // The pick flag is set before the system picker opens. The result stores the Uri, resolves
        // the file's path into CropParams and opens SoltetecView.
        editor.findViewById(R.id.BtnPickImage).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(98, pick.requestCode);
        assertTrue(GlobalState.needsUriLoad);
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new android.content.Intent().setData(picked));
        assertEquals(picked, GlobalState.imageUri);
        assertEquals(photo.getAbsolutePath(), CropParams.imagePath);
        assertEquals(utils.SoltetecView.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachCategoryLaysAStickerFromItsOwnFolder() {
        // Seven tabs give seven image stickers and eight frame children, counting the frame's
        // first child.
        for (int tab : TABS) {
            addSticker(tab);
        }
        assertEquals(TABS.length, GlobalState.imageStickers.size());
        assertEquals(TABS.length + 1, ((FrameLayout) editor.findViewById(R.id.fl_Editor)).getChildCount());
    }

    @Test
    public void everySecondPickLoadsAnInterstitial() {
        // With adCounter reset to 0, the picker of every second pick gets an interstitial and the
        // others get none.
        assertNull(addSticker(R.id.cap).interstitialAd);
        assertNotNull(addSticker(R.id.cap).interstitialAd);
        assertNull(addSticker(R.id.cap).interstitialAd);
        assertNotNull(addSticker(R.id.cap).interstitialAd);
    }
}
