/*
 * Runs the sticker editing screen: it shows the cropped photo from CropParams.bitmap, opens
 * FlowerViewAct to pick image stickers, and handles results for text stickers. onActivityResult is
 * the hub: it reads an asset name held in a GlobalState field, loads that asset, adds the view to
 * editorLayout and to the GlobalState lists, then empties the field so the name is not used again.
 * GlobalState.index picks the sticker the opacity slider edits, as a 1-based slot with 0 for none.
 * Saving captures editorLayout into CropParams.bitmap and hands over to Save_Share_Act.
 */
package editor.manphoto.ps.com.boyphotoeditor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.asvance.boy.editor.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.IOException;

import soltetec.CropParams;
import sticker.view.StickerImageView;
import sticker.view.StickerTextView;
import utils.AdManager;
import utils.SoltetecView;
import utils.GlobalState;

/**
 * Editor screen that lays sticker views over the photo in editorLayout and tracks them in
 * GlobalState lists. Each image sticker has a matching entry in GlobalState.stickerOpacities holding
 * its opacity, 0 to 255.
 */
public class MainFlowerEdt extends Activity {
    public static MainFlowerEdt instance;
    /**
     * flowerShown becomes true on the second sticker result and on any pause, and nothing in this
     * class sets it back to false.
     */
    boolean flowerShown = false, busy = false;
    String appName;
    /**
     * sourceBitmap takes MainActivity.cachedBitmap when the image loads; resultBitmap holds the
     * last image returned under cropRequestCode, as an RGB_565 copy.
     */
    Bitmap sourceBitmap, resultBitmap;
    ImageView photoView;
    Uri photoUri;
    FrameLayout editorLayout;
    /**
     * The image sticker built for the latest flower result; one view is created per result and
     * filled by whichever asset block below finds a name.
     */
    StickerImageView currentSticker;
    Dialog loadingDialog;
    /**
     * Counts sticker results and wraps back to 0 when it reaches 2; see onActivityResult.
     */
    int tapCount;
    SeekBar opacitySeekBar;
    LinearLayout sliderLayout;
    int defaultSelection = 1;
    ImageButton stickerButton;
    PowerManager.WakeLock wakeLock;
    View mainView;
    int screenWidth;
    View sliderPanel;
    int canvasHeight;
    AdRequest adRequest;
    /**
     * Created once with the activity and attached to the slider in bindViews.
     */
    SeekBar.OnSeekBarChangeListener opacityListener = new OpacityChangeListener();
    /**
     * Request codes tell onActivityResult which screen returned; gallery picks are matched there
     * against the literal 98 instead of a field.
     */
    final int flowerRequestCode = 5656;
    final int textRequestCode = 6565;
    private File tempPhotoFile;
    private int cropRequestCode = 786;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_tattoo_ediitor);
        TextView headerText = (TextView) findViewById(R.id.main_editor_txt);
        Typeface myTypeface = Typeface.createFromAsset(getAssets(), "AvenirLTStd-Medium.otf");
        headerText.setTypeface(myTypeface);
        loadingDialog = new Dialog(this,
                -3);

        AdView adView = (AdView) this.findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        AdManager manager = new AdManager();
        manager.loadInterstitial(this);
        MainFlowerEdt.instance = this;
        appName = this.getResources().getString(R.string.app_name);
        mainView = this.findViewById(R.id.main);
        sliderPanel = this.findViewById(R.id.sliderview);
        editorLayout = (FrameLayout) findViewById(R.id.fl_Editor);
        bindViews();
        // A tap on editorLayout itself runs clearSelection, dropping every selection and hiding
        // the slider.
        editorLayout.setOnClickListener(new ClearSelectionListener());
        // The sticker lists are static in GlobalState, so they are emptied here; otherwise entries
        // from an earlier editor would carry over and shift this screen's indexes.
        GlobalState.imageStickers.clear();
        GlobalState.stickerOpacities.clear();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        canvasHeight = displayMetrics.heightPixels - 44;
        PowerManager powerManager = (PowerManager) this
                .getSystemService(Context.POWER_SERVICE);
        // The wake lock keeps the screen bright while editing. onCreate and onResume both acquire
        // it and onPause releases it once, so it is not counted: a pause always frees it.
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
                "My Tag");
        wakeLock.setReferenceCounted(false);
        wakeLock.acquire();
        // The temp file goes to the external storage root when it is mounted, otherwise to the
        // app's private files directory; loadSourceImage builds photoUri from it, so this has to
        // run first.
        String status = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(status)) {
            tempPhotoFile = new File(Environment.getExternalStorageDirectory(),
                    "temp_photo.jpg");
        } else {
            tempPhotoFile = new File(this.getFilesDir(), "temp_photo.jpg");
        }
        // position restarts with each editor, so sticker view ids count 1, 2, 3 from here.
        GlobalState.position = 0;
        loadSourceImage();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        // This runs on every focus gain and loss, building a fresh PopupWindow each time and
        // replacing the sticker button's listener, so the listener always holds the most recent
        // popup.
        final ImageButton imgCapture = (ImageButton) this
                .findViewById(R.id.btntatto);
        PopupWindow popup = new PopupWindow(MainFlowerEdt.this);
        popup.setBackgroundDrawable(new BitmapDrawable());
        imgCapture.setOnClickListener(new FlowerButtonListener(popup));
    }

    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Must run after setContentView. The sticker button is bound here but gets its click listener
     * in onWindowFocusChanged instead.
     */
    private void bindViews() {
        photoView = (ImageView) this.findViewById(R.id.imageView1);
        ImageView btnBack = (ImageView) this.findViewById(R.id.btnBack);
        ImageView btnSave = (ImageView) this.findViewById(R.id.btnSave);
        stickerButton = (ImageButton) this.findViewById(R.id.btntatto);
        ImageButton transparencyButton = (ImageButton) this
                .findViewById(R.id.btnTrans);
        ImageButton btnPick = (ImageButton) this.findViewById(R.id.BtnPickImage);
        opacitySeekBar = (SeekBar) this
                .findViewById(R.id.slider_view_seek_bar);
        opacitySeekBar.setOnSeekBarChangeListener(opacityListener);
        // The range 0 to 255 matches the opacity values stored in stickerOpacities. The bar starts
        // fully opaque.
        opacitySeekBar.setMax(255);
        opacitySeekBar.setProgress(255);
        sliderLayout = (LinearLayout) this
                .findViewById(R.id.sliderview);
        ImageButton btnSliderClose = (ImageButton) this
                .findViewById(R.id.close);
        btnSliderClose.setOnClickListener(new SliderCloseListener());
        btnBack.setOnClickListener(new HomeClickListener());
        btnSave.setOnClickListener(new SaveClickListener());
        transparencyButton.setOnClickListener(new TransparencyClickListener());
        btnPick.setOnClickListener(new PickImageListener(this));
    }

    public void loadSourceImage() {
        sourceBitmap = MainActivity.cachedBitmap;
        // The view shows the crop that SoltetecView left in CropParams.bitmap, not the
        // sourceBitmap field assigned just above.
        photoView.setImageBitmap(CropParams.bitmap);
        MainActivity.isRefreshing = false;
        photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // photoUri always points at the temp file chosen in onCreate.
        photoUri = Uri.parse("file://" + tempPhotoFile.getAbsolutePath());
    }

    public void hideSliderPanel() {

        sliderLayout.setVisibility(View.GONE);
    }

    /**
     * Sets index to 0 so the slider has no target sticker until another one is selected.
     */
    private void clearSelection() {

        deselectStickers();
        GlobalState.index = 0;
        hideSliderPanel();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A gallery pick: the file path is read from MediaStore and handed to SoltetecView through
        // CropParams.
        if (requestCode == 98 && resultCode == RESULT_OK && null != data) {
            // retrieve the data
            Uri selectedImage = data.getData();

            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            // Only the first row is read; its MediaStore DATA column supplies the file path stored
            // in CropParams.imagePath.
            Cursor cursor = getContentResolver().query(
                    selectedImage, filePathColumn, null, null, null);

            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            CropParams.imagePath = (cursor.getString(columnIndex));
            GlobalState.imageUri = selectedImage;
            cursor.close();

            // SoltetecView is started with startActivity, not for a result, so this path never
            // produces a cropRequestCode result here.
            Intent intent = new Intent(MainFlowerEdt.this, SoltetecView.class);
            intent.putExtra("isFromMain", true);
            intent.putExtra("camera", "camera");
            startActivity(intent);

        } else if (resultCode == RESULT_OK && requestCode == cropRequestCode) {
            // The crop screen returns a file path under SoltetecView.KEY_CAMERA; with no path the
            // result is ignored.
            final String camera = data.getStringExtra(SoltetecView.KEY_CAMERA);
            if (camera == null) {
                return;
            }
            final Bitmap bitmap = BitmapFactory.decodeFile(camera);
            // The decoded file is copied as an immutable RGB_565 bitmap, two bytes per pixel, and
            // shown in place of the starting photo.
            resultBitmap = bitmap.copy(Bitmap.Config.RGB_565, false);
            photoView.setImageBitmap(resultBitmap);
        } else if (resultCode == RESULT_OK && requestCode == flowerRequestCode) {
            currentSticker = new StickerImageView(getApplicationContext());
            // Example: the first result makes tapCount 1; the second makes it 2, which sets
            // flowerShown and resets the count to 0.
            this.tapCount = this.tapCount + 1;
            try {
                if (this.tapCount == 2) {
                    flowerShown = true;
                    this.tapCount = 0;
                }
            } catch (Exception ex) {

            }
            try {
                // Seven blocks follow, one per asset folder (crown, cap, goggles, mustache,
                // punjabi, rajsthani, wedding), each reading its own GlobalState name field; each
                // has its own try, so an IOException in one folder does not stop the blocks after
                // it.
                if (GlobalState.tag != null && GlobalState.tag.length() > 0) {
                    final Drawable cropPhoto = Drawable.createFromStream(
                            this.getAssets().open("crown/" + GlobalState.tag),
                            null);
                    currentSticker.setImageDrawable(cropPhoto);
                    currentSticker.setOwnerId(GlobalState.tag);
                    GlobalState.position = GlobalState.position + 1;
                    // The id is one above the last id handed out, and text stickers draw from the
                    // same counter: after a crown and a text sticker, the next view gets id 3.
                    currentSticker.setId(GlobalState.position);
                    GlobalState.imageStickers.add(currentSticker);
                    // A new sticker starts with opacity 255, at the same list index as its entry
                    // in imageStickers.
                    GlobalState.stickerOpacities.add(GlobalState.imageStickers.size() - 1, 255);
                    editorLayout.addView(currentSticker);
                    // A new sticker leaves nothing selected: index 0, slider hidden and every
                    // sticker deselected.
                    GlobalState.index = 0;
                    hideSliderPanel();
                    deselectStickers();
                    // Emptying the name makes the check above fail on later results until the
                    // field is set again.
                    GlobalState.tag = "";
                }

            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                if (GlobalState.capName != null && GlobalState.capName.length() > 0) {
                    final Drawable cropPhoto = Drawable.createFromStream(
                            this.getAssets().open("cap/" + GlobalState.capName),
                            null);
                    currentSticker.setImageDrawable(cropPhoto);
                    currentSticker.setOwnerId(GlobalState.capName);
                    GlobalState.position = GlobalState.position + 1;
                    currentSticker.setId(GlobalState.position);
                    GlobalState.imageStickers.add(currentSticker);
                    // Example: with image stickers a and b plus one text entry, stickerOpacities
                    // is [a, b, t]; adding c makes imageStickers size 3 and inserts 255 at index
                    // 2, giving [a, b, c, t].
                    GlobalState.stickerOpacities.add(GlobalState.imageStickers.size() - 1, 255);
                    editorLayout.addView(currentSticker);
                    GlobalState.index = 0;
                    hideSliderPanel();
                    deselectStickers();
                    GlobalState.capName = "";
                }

            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                if (GlobalState.gogglesName != null && GlobalState.gogglesName.length() > 0) {
                    final Drawable cropPhoto = Drawable.createFromStream(
                            this.getAssets().open("goggles/" + GlobalState.gogglesName),
                            null);
                    currentSticker.setImageDrawable(cropPhoto);
                    currentSticker.setOwnerId(GlobalState.gogglesName);
                    GlobalState.position = GlobalState.position + 1;
                    currentSticker.setId(GlobalState.position);
                    GlobalState.imageStickers.add(currentSticker);
                    GlobalState.stickerOpacities.add(GlobalState.imageStickers.size() - 1, 255);
                    editorLayout.addView(currentSticker);
                    GlobalState.index = 0;
                    hideSliderPanel();
                    deselectStickers();
                    GlobalState.gogglesName = "";
                }

            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                if (GlobalState.mustacheName != null && GlobalState.mustacheName.length() > 0) {
                    final Drawable cropPhoto = Drawable.createFromStream(
                            this.getAssets().open("mustache/" + GlobalState.mustacheName),
                            null);
                    currentSticker.setImageDrawable(cropPhoto);
                    currentSticker.setOwnerId(GlobalState.mustacheName);
                    GlobalState.position = GlobalState.position + 1;
                    currentSticker.setId(GlobalState.position);
                    GlobalState.imageStickers.add(currentSticker);
                    GlobalState.stickerOpacities.add(GlobalState.imageStickers.size() - 1, 255);
                    editorLayout.addView(currentSticker);
                    GlobalState.index = 0;
                    hideSliderPanel();
                    deselectStickers();
                    GlobalState.mustacheName = "";
                }

            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                if (GlobalState.punjabiName != null && GlobalState.punjabiName.length() > 0) {
                    final Drawable cropPhoto = Drawable.createFromStream(
                            this.getAssets().open("punjabi/" + GlobalState.punjabiName),
                            null);
                    currentSticker.setImageDrawable(cropPhoto);
                    currentSticker.setOwnerId(GlobalState.punjabiName);
                    GlobalState.position = GlobalState.position + 1;
                    currentSticker.setId(GlobalState.position);
                    GlobalState.imageStickers.add(currentSticker);
                    GlobalState.stickerOpacities.add(GlobalState.imageStickers.size() - 1, 255);
                    editorLayout.addView(currentSticker);
                    GlobalState.index = 0;
                    hideSliderPanel();
                    deselectStickers();
                    GlobalState.punjabiName = "";
                }

            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                if (GlobalState.rajsthaniName != null && GlobalState.rajsthaniName.length() > 0) {
                    final Drawable cropPhoto = Drawable.createFromStream(
                            this.getAssets().open("rajsthani/" + GlobalState.rajsthaniName),
                            null);
                    currentSticker.setImageDrawable(cropPhoto);
                    currentSticker.setOwnerId(GlobalState.rajsthaniName);
                    GlobalState.position = GlobalState.position + 1;
                    currentSticker.setId(GlobalState.position);
                    GlobalState.imageStickers.add(currentSticker);
                    GlobalState.stickerOpacities.add(GlobalState.imageStickers.size() - 1, 255);
                    editorLayout.addView(currentSticker);
                    GlobalState.index = 0;
                    hideSliderPanel();
                    deselectStickers();
                    GlobalState.rajsthaniName = "";
                }

            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                if (GlobalState.weddingName != null && GlobalState.weddingName.length() > 0) {
                    final Drawable cropPhoto = Drawable.createFromStream(
                            this.getAssets().open("wedding/" + GlobalState.weddingName),
                            null);
                    currentSticker.setImageDrawable(cropPhoto);
                    currentSticker.setOwnerId(GlobalState.weddingName);
                    GlobalState.position = GlobalState.position + 1;
                    currentSticker.setId(GlobalState.position);
                    GlobalState.imageStickers.add(currentSticker);
                    GlobalState.stickerOpacities.add(GlobalState.imageStickers.size() - 1, 255);
                    editorLayout.addView(currentSticker);
                    GlobalState.index = 0;
                    hideSliderPanel();
                    deselectStickers();
                    GlobalState.weddingName = "";
                }

            } catch (IOException e) {
                e.printStackTrace();
            }

        } else if (resultCode == RESULT_OK && requestCode == textRequestCode) {
            // Text stickers go into textStickers, not imageStickers, yet still add an entry to
            // stickerOpacities. Image stickers insert theirs at their imageStickers index, so the
            // text entries stay after them and the indexes keep lining up.
            StickerTextView currentObj = new StickerTextView(getApplicationContext());
            try {
                // Text results take their text from GlobalState.tag, so tag is emptied at the end
                // like the image names. The id is assigned before the font loads, so a failing
                // createFromAsset still uses up an id.
                if (GlobalState.tag != null && GlobalState.tag.length() > 0) {
                    GlobalState.position = GlobalState.position + 1;
                    currentObj.setId(GlobalState.position);
                    // The font file name comes from GlobalState.fontName. Any failure here, including
                    // a missing asset, is caught below.
                    Typeface type = Typeface.createFromAsset(getAssets(), "tattoofont/" + GlobalState.fontName);
                    currentObj.setTypeFace(type);
                    currentObj.setTextColor(Color.BLACK);
                    currentObj.setText(GlobalState.tag);
                    GlobalState.textStickers.add(currentObj);
                    GlobalState.stickerOpacities.add(255);
                    editorLayout.addView(currentObj);
                    GlobalState.index = 0;
                    hideSliderPanel();
                    deselectStickers();
                    GlobalState.tag = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Deselects every image and text sticker.
     */
    private void deselectStickers() {

        for (StickerImageView sticker : GlobalState.imageStickers) {
            sticker.deselect();
        }
        for (StickerTextView item : GlobalState.textStickers) {
            item.deselect();
        }
    }

    @Override
    public void onDestroy() {
        wakeLock.release();
        super.onDestroy();
        System.gc();
    }

    public void onPause() {
        if ((wakeLock != null)) {
            wakeLock.release();
        }
        super.onPause();
        // Sets flowerShown, the same flag the second sticker result sets.
        if (!flowerShown) {
            flowerShown = true;
        }
    }

    public void onResume() {

        if ((wakeLock != null)) {
            wakeLock.acquire();
        }
        super.onResume();
    }

    class ClearSelectionListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            clearSelection();
        }
    }

    class FlowerButtonListener implements View.OnClickListener {
        private final PopupWindow popupWindow;

        FlowerButtonListener(final PopupWindow popupWindow) {
            this.popupWindow = popupWindow;
        }

        @Override
        public void onClick(View view) {
            // editorLayout takes photoView's current width and height before the picker opens, so
            // the area that holds stickers, and is captured on save, matches the photo view.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(photoView.getWidth(), photoView.getHeight());
            editorLayout.setLayoutParams(params);
            startActivityForResult(new Intent(getApplicationContext(),
                    FlowerViewAct.class), flowerRequestCode);
            this.popupWindow.dismiss();
        }
    }

    class OpacityChangeListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        @SuppressLint("NewApi")
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            // GlobalState.index is 1-based: with index 2 the slider sets the transparency of
            // imageStickers[1] and stores progress at stickerOpacities[1]. With index 0, get(-1)
            // throws, the catch logs it and nothing changes.
            try {
                if (GlobalState.imageStickers.size() > 0) {
                    GlobalState.imageStickers.get(GlobalState.index - 1).setTransparency(
                            progress);
                    // Storing the value lets the transparency button restore this sticker's slider
                    // position when the panel is opened again.
                    GlobalState.stickerOpacities.set(GlobalState.index - 1, progress);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.d("main", "progress:" + progress);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }

    class SliderCloseListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Only the slider panel closes; the selected sticker and index stay as they were.
            mainView.setVisibility(View.VISIBLE);
            sliderPanel.setVisibility(View.GONE);
        }
    }

    class HomeClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Starts a new MainActivity and finishes, so the stickers placed here are dropped
            // without saving.
            startActivity(new Intent(MainFlowerEdt.this, MainActivity.class));
            finish();
        }

    }

    class SaveClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Deselecting every sticker first keeps the selection frame out of the captured image.
            deselectStickers();
            // Bitmap.createBitmap copies the cache, which matters because turning the cache off
            // right after discards it.
            editorLayout.setDrawingCacheEnabled(true);
            Bitmap canvasReading = Bitmap.createBitmap(editorLayout
                    .getDrawingCache());

            editorLayout.setDrawingCacheEnabled(false);

            // Save_Share_Act reads this field to show the result; coming back from there,
            // loadSourceImage shows this same capture as the new base photo.
            CropParams.bitmap = canvasReading;

            startActivity(new Intent(MainFlowerEdt.this, Save_Share_Act.class));
            finish();
        }
    }

    class TransparencyClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // Needs an image sticker and more than one child in editorLayout; with index 0 it asks
            // for a selection instead. setProgress fires OpacityChangeListener, which writes the
            // same stored value back.
            if (GlobalState.imageStickers.size() > 0 && editorLayout.getChildCount() > 1) {
                if (GlobalState.index != 0) {
                    opacitySeekBar.setProgress((GlobalState.stickerOpacities
                            .get(GlobalState.index - 1)));
                    mainView.setVisibility(View.VISIBLE);
                    sliderPanel.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(getApplicationContext(),
                            "Please Select Crown!", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(getApplicationContext(),
                        "Please Select Crown from Crown List!",
                        Toast.LENGTH_SHORT).show();
            }
        }

    }


}
