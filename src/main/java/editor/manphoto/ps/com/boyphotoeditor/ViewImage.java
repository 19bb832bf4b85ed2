/*
 * Shows the saved images full-screen in a pager, with a banner ad, a back button, and share and
 * delete icons. onCreate gets the image count from the shared list in GalleryGridAdapter. It then
 * decodes MyGalleryAct.imageFiles at each of those indices into one ImageView per page and opens
 * at CropParams.selectedIndex. The page listener rebinds the share and delete icons to the current
 * page as the user scrolls. Deleting or going back starts the gallery activity again and finishes
 * this one.
 */
package editor.manphoto.ps.com.boyphotoeditor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.asvance.boy.editor.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import soltetec.CropParams;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * This Class Extends Activity class is used to view
 * the saved images in a pager.
 * It has option to share and delete
 */
public class ViewImage extends Activity{

    String appName;
    Context context;
    ImageView backButton,shareIcon;
    List<ImageView> images;
    ViewPager pager;
    public static GridView gridView;
    ImageView currentImage;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.display_image);
		Typeface type = Typeface.createFromAsset(getAssets(),"AvenirLTStd-Medium.otf");
		TextView textView1 = (TextView)findViewById(R.id.textView1);
		textView1.setTypeface(type);
		
		AdView adView1 = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView1.loadAd(adRequest);

        context = this;

        // Built only to read the count of the static shared paths. The loop then indexes
        // MyGalleryAct.imageFiles with that count, so both must hold at least that many entries.
        GalleryGridAdapter adapter = new GalleryGridAdapter(context);
        DisplayMetrics screen = getResources().getDisplayMetrics();
        images = new ArrayList<ImageView>();
        for (int i = 0; i < adapter.getCount(); i++) {
            currentImage = new ImageView(this);
            currentImage.setScaleType(ImageView.ScaleType.CENTER);
            images.add(currentImage);

            	// Every saved image is held in memory at once for the life of this activity, so each
            	// is decoded sampled down to about the screen's size, not at full size.
            	currentImage.setImageBitmap(ImageUtils.decodeSampledBitmap(MyGalleryAct.imageFiles[i],
                        screen.heightPixels, screen.widthPixels));

                // These steps sit inside the loop, so with no saved images the back button gets no
                // listener.
                appName = getResources().getString(R.string.app_name);
                backButton =(ImageView)findViewById(R.id.back);
                backButton.setOnClickListener(new BackClickListener());
            }
            // Set the ViewPager
            pager = (ViewPager) findViewById(R.id.displayimage);
            pager.setAdapter(new ImagePagerAdapter(images));
            // Opens on the image chosen on the previous screen; the pager clamps an out-of-range
            // index.
            pager.setCurrentItem(CropParams.selectedIndex);

            // The icons get their first listeners only when a scroll callback fires, not here.
            pager.addOnPageChangeListener(new PageChangeListener());
        }

    class PageChangeListener implements ViewPager.OnPageChangeListener {


        /**
         * position is the leftmost page on screen, so new listeners are bound on each callback and
         * always target the page under that index.
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            ImageView  deleteIcon =(ImageView)findViewById(R.id.delete_icon);
            deleteIcon.setOnClickListener(new DeleteClickListener(position));


            shareIcon =(ImageView)findViewById(R.id.share_icon);
            shareIcon.setOnClickListener(new ShareClickListener(position));

        }
        class DeleteClickListener implements View.OnClickListener {
            File file ;

            /**
             * The file is fixed when the listener is made, so a tap deletes the page that was
             * current at the last scroll callback.
             */
            DeleteClickListener(int i){
                file = new File(MyGalleryAct.imageFiles[i].toString());
            }
            @SuppressLint("ShowToast")
			@Override
            public void onClick(View v) {
                if(file.exists()){
                    file.delete();
                    String sourcedel = file.toString();
                    // Asks the media scanner to re-check the deleted path so media-store queries
                    // stop listing it; the callback only logs.
                    MediaScannerConnection.scanFile(getApplicationContext(), new String[] {
                                    sourcedel },
                            null,
                            new ScanCompletedListener());

                    // Returns to the gallery as a new activity and finishes this one, whose pages
                    // still hold the deleted image.
                    Intent imagegridintent = new Intent(ViewImage.this, MyGalleryAct.class);
                    startActivity(imagegridintent);
                    finish();

                }else
                    Toast.makeText(getApplicationContext(),"file not Deleted "
                            , Toast.LENGTH_SHORT).show();
            }
            class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
                public void onScanCompleted(String path, Uri uri) {
                    Log.i("ExternalStorage", "Scanned " + path + ":");
                    Log.i("ExternalStorage", "-> uri=" + uri);
                }
            }

        }
        class ShareClickListener implements View.OnClickListener {
            private final int position;

            ShareClickListener(int i) {
                position = i;
            }
            @Override
            public void onClick(View v) {
                String title = getResources().getString(R.string.app_name);

                final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, title);
                // Shares a raw file URI, so the receiving app must be able to read that path
                // directly.
                Uri uri = Uri.fromFile(
                        new File(MyGalleryAct.imageFiles[position].toString()));
                emailIntent.setType("image/jpg");
                emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
                // Wraps the send intent in a chooser so the user picks the target app each time.
                startActivity(Intent.createChooser(emailIntent, "Share "+"Image"));

            }

        }

        @Override
        public void onPageSelected(int arg0) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

    }
    class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // Starts the gallery fresh and finishes this screen rather than relying on the back
            // stack.
            Intent backintent=new Intent(getApplicationContext(),MyGalleryAct.class);
            startActivity(backintent);
            finish();
        }

    }

}
