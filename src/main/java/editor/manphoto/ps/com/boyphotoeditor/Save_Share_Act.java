/*
 * Shows the image the editor left in CropParams.bitmap and lets the user save or share what
 * editorLayout displays. Both paths capture editorLayout's drawing cache into savedBitmap,
 * recycling the previous capture first, and write it as a JPEG at quality 100. Saving trims fully
 * transparent edges, writes a randomly named file in the Boys Photo Editor folder and registers it
 * in MediaStore. Sharing writes into a new MediaStore row and passes its URI to a send chooser.
 */
package editor.manphoto.ps.com.boyphotoeditor;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.asvance.boy.editor.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Random;

import utils.AdManager;

public class Save_Share_Act extends Activity {

    ImageView photoView;
    FrameLayout editorLayout;
    /**
     * The latest capture, used by both save and share; each recycles the previous one before
     * capturing again, which frees its pixels right away.
     */
    Bitmap savedBitmap;
    boolean saved = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.save_share_act);
        AdManager manager = new AdManager();
        manager.scheduleAdRefresh(this);
        TextView headerText = (TextView) findViewById(R.id.textView123);
        Typeface myTypeface = Typeface.createFromAsset(getAssets(), "AvenirLTStd-Medium.otf");
        headerText.setTypeface(myTypeface);
        AdView adView = (AdView) this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        final ImageView backButton = (ImageView) findViewById(R.id.back);
        photoView = (ImageView) findViewById(R.id.imageView1);
        // This is the editor's capture, stored there by the editor's save button.
        photoView.setImageBitmap(soltetec.CropParams.bitmap);
        RelativeLayout btnSave = (RelativeLayout) findViewById(R.id.save);
        btnSave.setOnClickListener(new SaveClickListener());
        editorLayout = (FrameLayout) findViewById(R.id.fl_Editor);
        RelativeLayout btnShare = (RelativeLayout) findViewById(R.id.share_icon);
        btnShare.setOnClickListener(new ShareClickListener());
        backButton.setOnClickListener(new BackToEditorListener());

    }

    private void shareImage() {
        if (savedBitmap != null) {
            savedBitmap.recycle();
            savedBitmap = null;
        }
        // The cache is built from the view's current contents, and createBitmap copies it so the
        // capture survives when the cache is disabled at the end.
        editorLayout.setDrawingCacheEnabled(true);
        editorLayout.refreshDrawableState();
        editorLayout.buildDrawingCache();
        savedBitmap = Bitmap.createBitmap(editorLayout
                .getDrawingCache());

        Intent share = new Intent(Intent.ACTION_SEND);

        share.setType("image/*");

        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "title");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // insert may return null. The write below then fails inside the try, and nothing is shared.
        Uri imageUri = getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try {
            OutputStream outstream;
            outstream = getContentResolver().openOutputStream(imageUri);
            savedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outstream);
            outstream.close();
        } catch (Exception e) {
            System.err.println(e.toString());
            editorLayout.setDrawingCacheEnabled(false);
            Toast.makeText(getApplicationContext(), "Your Image could not be shared", Toast.LENGTH_SHORT).show();
            return;
        }
        // The receiving app reads the JPEG through this content URI; each share inserts a new
        // MediaStore row.
        share.putExtra(Intent.EXTRA_STREAM, imageUri);
        share.putExtra(Intent.EXTRA_TEXT, "Check out what I made with #Boy Photo Editor. use the app \nhttp://play.google.com/store/apps/details?id=" + getPackageName());

        startActivity(Intent.createChooser(share, "Share Image"));

        editorLayout.setDrawingCacheEnabled(false);
    }

    /**
     * Returns the smallest sub-bitmap holding every pixel with nonzero alpha, or null when there
     * is none. Bounds start inverted, with min at width and height and max at -1, so the first
     * visible pixel sets all four. Example: in a 5×4 bitmap whose only visible pixels are (1,1)
     * and (3,2), the box spans x 1..3 and y 1..2, giving a 3×2 result from (1,1).
     */
    Bitmap cropTransparent(Bitmap sourceBitmap) {
        int minX = sourceBitmap.getWidth();
        int minY = sourceBitmap.getHeight();
        int maxX = -1;
        int maxY = -1;
        for (int y = 0; y < sourceBitmap.getHeight(); y++) {
            for (int x = 0; x < sourceBitmap.getWidth(); x++) {
                // Alpha is the top byte of the ARGB color int.
                int alpha = (sourceBitmap.getPixel(x, y) >> 24) & 255;
                if (alpha > 0)   // pixel is not 100% transparent
                {
                    if (x < minX)
                        minX = x;
                    if (x > maxX)
                        maxX = x;
                    if (y < minY)
                        minY = y;
                    if (y > maxY)
                        maxY = y;
                }
            }
        }
        if ((maxX < minX) || (maxY < minY))
            return null; // Bitmap is entirely transparent

        // crop bitmap to non-transparent area and return:
        return Bitmap.createBitmap(sourceBitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
    }

    /**
     * Writes the current capture to a new file and then registers it; a failure on the way deletes
     * the file and shows an error toast.
     */
    private void saveImage() {

        File myPath = null;

        // Creates the folder if it is absent; MyGalleryAct lists this same folder.
        File myDir = new File(Environment.getExternalStorageDirectory()
                .toString() + "/" + "Boys Photo Editor");
        myDir.mkdirs();
        Random generator = new Random();
        // The name takes a random number from 0 to 9999, drawn again while it names an older file,
        // so no earlier image is replaced.
        int n = 10000;
        n = generator.nextInt(n);
        String fname = "Image-" + n + ".jpg";

        myPath = new File(myDir, fname);
        while (myPath.exists()) {
            fname = "Image-" + generator.nextInt(10000) + ".jpg";
            myPath = new File(myDir, fname);
        }

        FileOutputStream fos = null;
        try {
            if (savedBitmap != null) {
                savedBitmap.recycle();
                savedBitmap = null;
            }
            editorLayout.setDrawingCacheEnabled(true);
            editorLayout.refreshDrawableState();
            editorLayout.buildDrawingCache();
            savedBitmap = Bitmap.createBitmap(editorLayout.getWidth(), editorLayout.getHeight(), Bitmap.Config.RGB_565);
            savedBitmap = Bitmap.createBitmap(editorLayout
                    .getDrawingCache());
            // If the capture is fully transparent this yields null, and compress then throws into
            // the catch below, which removes the empty file and tells the user.
            savedBitmap = cropTransparent(savedBitmap);
            fos = new FileOutputStream(myPath);

            // Use the compress method on the BitMap object to write image to
            // the OutputStream
            savedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            Toast.makeText(
                    getApplicationContext(),
                    "Your Image:" + fname + " is stored in "
                            + this.getResources().getString(R.string.save_name)
                            + " Folder", Toast.LENGTH_SHORT).show();
            fos.flush();
            fos.close();
            editorLayout.setDrawingCacheEnabled(false);
            saved = true;
            // The file is registered in MediaStore only after it is fully written and closed.
            scanMediaFile(myPath);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                if (fos != null)
                    fos.close();
            } catch (Exception closing) {
            }
            // Removes a partial or empty file; myPath is set before the try, so it is never null
            // here.
            myPath.delete();
            editorLayout.setDrawingCacheEnabled(false);
            Toast.makeText(getApplicationContext(), "Your Image could not be saved", Toast.LENGTH_SHORT).show();
        }
        try {
            // This is sent after both success and failure, and any exception it raises is ignored.
            this.sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_MOUNTED,
                    Uri.parse("file://" + myDir)));
        } catch (Exception e) {

        }
    }

    /**
     * Adds a MediaStore row pointing at the file by its path so gallery apps can list it; errors
     * are ignored, which leaves the file saved but unregistered.
     */
    private void scanMediaFile(File file) {

        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
        }
    }

    /**
     * super finishes this screen, and then a new MainActivity is started.
     */
    public void onBackPressed() {
        super.onBackPressed();
        Intent backIntent = new Intent(getApplicationContext(),
                MainActivity.class);
        startActivity(backIntent);
        finish();
    }

    class SaveClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The save runs first; errors from the interstitial load afterwards are swallowed, so
            // an ad failure does not affect the save that already happened.
            saveImage();
            try {
                AdManager manager = new AdManager();
                manager.loadInterstitial(Save_Share_Act.this);
            } catch (Exception ex) {

            }
        }
    }

    class ShareClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            shareImage();
        }
    }

    class BackToEditorListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // A new editor empties the GlobalState sticker lists and shows CropParams.bitmap,
            // which still holds this capture, so earlier stickers come back flattened into the
            // photo.
            startActivity(new Intent(getApplicationContext(), MainFlowerEdt.class));
            finish();
        }
    }


}
