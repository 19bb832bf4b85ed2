/*
 * Lists the files in the Boys Photo Editor folder on external storage as a grid and opens
 * ViewImage for the tapped one. loadImageFiles fills the static imageFiles array and the
 * imagePaths list in one pass, and this must happen before the grid adapter is built from
 * imagePaths. The grid reaches ViewImage through its static gridView field, and the tapped
 * position through CropParams.selectedIndex.
 */
package editor.manphoto.ps.com.boyphotoeditor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.asvance.boy.editor.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

import java.io.File;
import java.util.ArrayList;

import soltetec.CropParams;

public class MyGalleryAct extends Activity {

    /**
     * Static so it outlives this screen; it holds the same files in the same order as imagePaths.
     */
    static File imageFiles[];
    String appName;
    ImageView backButton;
    TextView hiddenLabel;
    ArrayList<String> imagePaths = new ArrayList<String>();
    DisplayImageOptions displayOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_tattoo_gallery);
        loadImageFiles();
        appName = this.getResources().getString(R.string.app_name);
        TextView headerText = (TextView) findViewById(R.id.textView11);
        Typeface myTypeface = Typeface.createFromAsset(getAssets(), "AvenirLTStd-Medium.otf");
        headerText.setTypeface(myTypeface);
        initImageLoader(this.getApplicationContext());
        hiddenLabel = (TextView) this.findViewById(R.id.textView2);
        hiddenLabel.setVisibility(View.GONE);
        // Images are cached in memory and on disk and decoded as RGB_565, two bytes per pixel.
        displayOptions =
                new DisplayImageOptions.Builder()
                        .showImageOnLoading(0)
                        .showImageForEmptyUri(Color.GREEN)
                        .showImageOnFail(Color.BLACK)
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .build();
        GridView gallery = (GridView) this.findViewById(R.id.gridView1);
        gallery.setAdapter(new GalleryGridAdapter(this, imagePaths));
        ViewImage.gridView = gallery;
        gallery.setOnItemClickListener(new ImageItemClickListener());
        backButton = (ImageView) findViewById(R.id.back_main);
        backButton.setOnClickListener(new BackToMainListener());
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    public void loadImageFiles() {
        File folder = new File(Environment.getExternalStorageDirectory(), "Boys Photo Editor");
        // listFiles can still return null for a directory it cannot read; the gallery then stays
        // empty.
        if (folder.isDirectory()) {
            imageFiles = folder.listFiles();
            if (imageFiles != null) {
                for (File f : imageFiles) {
                    imagePaths.add(f.getAbsolutePath());
                }
            }
        }
    }

    public static void initImageLoader(Context context) {
        // Priority 3 sits below the normal thread priority of 5; LIFO loads the most recently
        // requested images first; only one size of each image is kept in memory; disk cache files
        // are named by MD5 hashes of the image URIs.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(3).denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        ImageLoader.getInstance().init(config);
    }

    class ImageItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> av, View view, int position, long id) {
            Intent i = new Intent(getApplicationContext(), ViewImage.class);
            // position indexes imagePaths and imageFiles alike, since both are filled in the same
            // loop.
            CropParams.selectedIndex = position;
            startActivity(i);
            finish();
        }

    }

    class BackToMainListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            Intent i = new Intent(getApplicationContext(), MainActivity.class);
            // CLEAR_TOP reuses an existing MainActivity and removes the screens above it instead
            // of stacking a new one; onBackPressed then finishes this screen.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            onBackPressed();
        }
    }


}
