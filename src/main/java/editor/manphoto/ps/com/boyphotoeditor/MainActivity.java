/*
 * Home screen of a photo editor. After a 2.5-second splash it offers three entry points: a
 * single-image picker, the system camera and an in-app gallery. A chosen image goes to the
 * SoltetecView editor through GlobalState.imageUri. While resumed it keeps the screen bright with
 * a wake lock, and it asks for storage and camera permissions. It also shows a horizontal row of
 * app entries parsed from JSON: the row is drawn from a stored response, then ApiRequest asks for
 * a new one, and parseApps rebuilds the adapter each time. A handler posts ScheduledRefreshTask 30
 * seconds after each resume and cancels it on pause and destroy.
 */
package editor.manphoto.ps.com.boyphotoeditor;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.asvance.boy.editor.R;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import soltetec.CropParams;
import media.MediaGalleryLoader;
import utils.AdManager;
import utils.ApiRequest;
import utils.AppConfig;
import utils.SoltetecView;
import utils.GlobalState;
import utils.ImageOptions;
import utils.PhotoInfo;
import utils.PrefsHelper;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends Activity {

    /**
     * Made visible in onCreate and hidden 2500 ms later by SplashHider.
     */
    FrameLayout splashContainer;

    /**
     * Set in onCreate to the display height minus 44 pixels.
     */
    int screenHeight;
    int screenWidth;
    /**
     * Points at temp_photo.jpg on external storage when it is mounted, otherwise in the app's
     * private files directory.
     */
    File tempPhotoFile;
    PowerManager.WakeLock wl;

    private final int defaultMode = 1;

    public static boolean isRefreshing = false;

    static Bitmap cachedBitmap;
    private int versionCode = 786;

    /**
     * Cleared in onActivityResult, but only when a result comes back with RESULT_OK.
     */
    public boolean isPickingImage = false;
    public boolean isProcessing = false;

    MediaGalleryLoader mediaHelper;
    public static boolean isLoading = false;

    TextView moreTextView;
    /**
     * parseApps replaces this with a new list on every call, so the adapter always holds the list
     * from the latest parse.
     */
    ArrayList<PhotoInfo> appItems = new ArrayList<>();
    RecyclerView appRecyclerView;
    AppAdapter appAdapter;
    /**
     * Holds the stored response string that fetchApps read most recently.
     */
    String responseJson;
    Handler handler;
    Runnable refreshRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        this.splashContainer = (FrameLayout) findViewById(R.id.splash_container);
        this.splashContainer.setVisibility(View.VISIBLE);
        // Runs on the main thread after 2.5 seconds and hides the splash whatever else has
        // happened.
        new Handler().postDelayed(new SplashHider(), 2500);
        Bundle extras = getIntent().getExtras();
        // When launched with a "url" extra, the screen opens that link in a viewer and finishes.
        // finish() does not return, so the rest of onCreate still runs before the activity is torn
        // down.
        if (extras != null) {
            String url = extras.getString("url");
            if (url != null) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                finish();
            }
        }

        initMediaHelper();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // Stored globally as a float, for example 480.0 on an xxhdpi screen.
        GlobalState.densityDpi = (float) displaymetrics.densityDpi;
        // SCREEN_BRIGHT_WAKE_LOCK keeps the screen on at full brightness while the lock is held.
        this.wl = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "lock");
        // onCreate and onResume both acquire, onPause releases once: the lock is not counted.
        this.wl.setReferenceCounted(false);
        // The request is asynchronous and its answer arrives in onRequestPermissionsResult with
        // code 200. onCreate continues without waiting for it.
        if (!hasPermissions()) {
            requestPermissions();
        }
        this.wl.acquire();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        this.screenWidth = dm.widthPixels;
        // Subtracts a fixed 44 pixels, so a 1920-pixel-high display gives 1876.
        this.screenHeight = dm.heightPixels - 44;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            this.tempPhotoFile = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
        } else {
            this.tempPhotoFile = new File(getFilesDir(), "temp_photo.jpg");
        }
        setupViews();

    }

    /**
     * Moves the task to the background, then finishes, so Back closes this screen instead of
     * returning to an earlier one.
     */
    public void onBackPressed() {
        moveTaskToBack(true);
        super.onBackPressed();
        finish();
    }

    private void setupViews() {
        RelativeLayout button_camera = (RelativeLayout) findViewById(R.id.CameraBtn);
        RelativeLayout bottomBtn2 = (RelativeLayout) findViewById(R.id.TattooGalBtn);
        ((RelativeLayout) findViewById(R.id.imageView1)).setOnClickListener(new PickImagesClickListener());
        button_camera.setOnClickListener(new CameraClickListener());
        bottomBtn2.setOnClickListener(new OpenGalleryClickListener());

        // Ad refresh is scheduled once per setupViews call, which means once per onCreate.
        new AdManager().scheduleAdRefresh(MainActivity.this);

        // The image loader must be initialised before fetchApps, because fetchApps can bind rows
        // that load icons from the stored JSON.
        AppConfig.imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        moreTextView = (TextView) findViewById(R.id.more_textview_btn);
        appRecyclerView = (RecyclerView) findViewById(R.id.recycle_view_more_app);
        LinearLayoutManager RecyclerViewLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        appRecyclerView.setLayoutManager(RecyclerViewLayoutManager);
        appRecyclerView.setItemAnimator(new DefaultItemAnimator());
        fetchApps();


        // Created on the main thread. The refresh task is first posted in onResume, which runs
        // after onCreate has assigned both fields.
        handler = new Handler();
        refreshRunnable = new ScheduledRefreshTask(this);


        moreTextView.setOnClickListener(new StoreLinkClickListener(this));


    }

    public void fetchApps() {
        try {
            // Show the cached list first, then request a fresh one
            this.responseJson = PrefsHelper.getString("res", "response", getApplicationContext());
            // If the stored string is null, parsing is skipped and no adapter is set, so the row
            // stays empty until a response is parsed.
            parseApps(this.responseJson);
            // The response is handled outside this class. Any exception is swallowed, so a bad
            // stored string or a failed request leaves the row as it already was.
            new ApiRequest(2, this, false).fetchData(AppConfig.apiUrl);
        } catch (Exception ignored) {
        }
    }

    /**
     * overridePendingTransition(0, 0) switches to the gallery with no animation.
     */
    private void openGallery() {
        startActivity(new Intent(getApplicationContext(), MyGalleryAct.class));
        overridePendingTransition(0, 0);
    }


    class OpenGalleryClickListener implements View.OnClickListener {
        public void onClick(View view) {
            openGallery();
        }
    }

    /**
     * Removes any pending refresh, so the task cannot run after the activity is gone.
     */
    protected void onDestroy() {
        if (this.cameraOutputFile != null && this.cameraOutputFile.exists()) {
            this.cameraOutputFile.delete();
        }
        if (handler != null) {
            handler.removeCallbacks(refreshRunnable);
        }
        super.onDestroy();
    }

    protected void onResume() {
        if (this.wl != null) {
            this.wl.acquire();
            // Albums are reloaded on every resume as well as once in onCreate. The gallery
            // therefore sees photos added while the app was away. This runs whenever wl is set,
            // which onCreate always does.
            initMediaHelper();
        }
        // The row is refetched every 30 s while the screen is resumed; onPause stops it.
        if (handler != null) {
            handler.postDelayed(refreshRunnable, 30000L);
        }
        super.onResume();
    }

    protected void onPause() {
        if (this.wl != null) {
            // A single release clears the lock even though onCreate and onResume have both
            // acquired it.
            this.wl.release();
        }
        if (handler != null) {
            handler.removeCallbacks(refreshRunnable);
        }
        super.onPause();
    }

    File cameraOutputFile;


    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK, such as a cancelled picker or camera, are ignored.
        if (resultCode == RESULT_OK) {
            isPickingImage = false;

            // Code 2 matches setRequestCode(2) in PickImagesClickListener. The picker allows at
            // most one image, so only the first path is used.
            if (requestCode == 2) {


                ArrayList<String> selectedPhotos = data.getStringArrayListExtra(com.sangcomz.fishbun.config.PickerSettings.extraPath);

                Uri uri = Uri.parse(selectedPhotos.get(0));
                GlobalState.imageUri = uri;

                // The editor reads the image from GlobalState.imageUri. Both branches send the
                // same two extras.
                Intent photoEditActivity = new Intent(MainActivity.this, SoltetecView.class);
                photoEditActivity.putExtra("isFromMain", true);
                photoEditActivity.putExtra("camera", "camera");
                startActivity(photoEditActivity);
            } else if (requestCode == 3) {


                // The capture intent carries no output location, so the result may have no data
                // Uri. In that case the editor is not opened.
                if (data != null && data.getData() != null) {
                    Uri selectedImage = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};


                    // Reads the DATA column to turn the content Uri into a file path for
                    // CropParams.filePath. If the cursor is null, filePath keeps its earlier
                    // value.
                    Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                    if (cursor != null) {
                        cursor.moveToFirst();
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        String picturePath = cursor.getString(columnIndex);
                        CropParams.filePath = picturePath;
                        cursor.close();
                    }

                    GlobalState.imageUri = data.getData();



                    Intent photoEditActivity = new Intent(MainActivity.this, SoltetecView.class);
                    photoEditActivity.putExtra("isFromMain", true);
                    photoEditActivity.putExtra("camera", "camera");
                    startActivity(photoEditActivity);

                }

            }
        }
    }

    /**
     * Requests permissions on every click without checking them first. It then opens the FishBun
     * picker for one image, without its camera button, under request code 2. Any exception is
     * printed and the click does nothing more.
     */
    class PickImagesClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {

            try {

                MainActivity.this.requestPermissions();
                com.sangcomz.fishbun.FishBun.with(MainActivity.this).setThumbnailSize(150).setBarColors(android.support.v4.content.ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary), android.support.v4.content.ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary)).setRequestCode(2).setMaxCount(1).setCameraEnabled(false).setLimitReachedText("Please select one image!").setNothingSelectedText("Nothing Selected").startPicker();
                GlobalState.needsFileLoad = true;

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Starts the system camera under request code 3 without an output file, and sets
     * GlobalState.needsUriLoad for the editor.
     */
    class CameraClickListener implements View.OnClickListener {
        public void onClick(View view) {

            MainActivity.this.requestPermissions();
            Toast.makeText(getApplicationContext(), "Please request permission.", Toast.LENGTH_LONG).show();

            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(takePictureIntent, 3);

            GlobalState.needsUriLoad = true;
        }
    }


    /**
     * Each call builds a new loader and replaces the previous one.
     */
    void initMediaHelper() {
        mediaHelper = new MediaGalleryLoader();
        mediaHelper.loadAlbums(getApplicationContext());
    }

    /**
     * Binds each PhotoInfo to a row: its title, a click handler from ItemClickListener, and an
     * icon loaded from AppConfig.iconUrl plus the item's image name.
     */
    public class AppAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        ArrayList<PhotoInfo> items;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            AppViewHolder rowViewHolder = (AppViewHolder) viewHolder;
            PhotoInfo item = items.get(i);
            rowViewHolder.titleView.setText(item.getTitle());
            rowViewHolder.rootView.setOnClickListener(new ItemClickListener(this, item));
            // Icons are requested only when the item's image name is non-empty.
            if (ImageOptions.isNotEmpty(item.getImageUrl())) {
                // The _3sdp dimension is passed to ImageOptions.getOptions. ImageLoadFadeListener
                // receives the holder, whose progress bar and icon view it can reach.
                AppConfig.imageLoader.displayImage(AppConfig.iconUrl + item.getImageUrl(), rowViewHolder.iconView, ImageOptions.getOptions((int) MainActivity.this.getResources().getDimension(R.dimen._3sdp)), new ImageLoadFadeListener(this, rowViewHolder));
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new AppViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_layout, viewGroup, false));
        }

        public AppAdapter(ArrayList<PhotoInfo> array) {
            this.items = array;
        }

        public class AppViewHolder extends RecyclerView.ViewHolder {

            protected ImageView iconView;
            protected ProgressBar progressBar;
            protected View rootView;
            protected TextView titleView;
            protected TextView priceView;

            public AppViewHolder(View view) {
                super(view);
                this.rootView = view;
                this.iconView = (ImageView) view.findViewById(R.id.ivImage);
                this.titleView = (TextView) view.findViewById(R.id.tvTitle);
                this.priceView = (TextView) view.findViewById(R.id.tvprice);
                this.progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
            }
        }
    }

    /**
     * Uses INVISIBLE rather than GONE, so the container keeps its space in the layout.
     */
    class SplashHider implements Runnable {
        SplashHider() {
        }

        public void run() {
            MainActivity.this.splashContainer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns true only when both read-storage and camera are granted.
     */
    private boolean hasPermissions() {
        int res = android.support.v4.content.ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        int res1 = android.support.v4.content.ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
        return res == PackageManager.PERMISSION_GRANTED && res1 == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermissions() {
        // Storage is listed first and camera second, which matches indices 0 and 1 in
        // onRequestPermissionsResult. Code 200 ties the request to that callback.
        android.support.v4.app.ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 200);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 200:
                // An empty result array, which Android sends when the request is interrupted,
                // shows nothing.
                if (grantResults.length > 0) {
                    boolean storageGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean cameraGranted = grantResults[1] == PackageManager.PERMISSION_GRANTED;

                    if (storageGranted && cameraGranted) {
                        Toast.makeText(getApplicationContext(), "Permission Granted, Now you can access location data and camera.", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), "Permission Denied, You cannot access location data and camera.", Toast.LENGTH_LONG).show();

                        // The rationale check exists only from API 23 and looks only at storage.
                        // The retry dialog appears only when Android says a rationale should be
                        // shown.
                        if (Build.VERSION.SDK_INT >= 23) {
                            if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                showRetryDialog("You need to allow access to both the permissions", new PermissionRequestListener(this));
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Cancel has no listener, so it only dismisses the dialog. OK runs the listener passed in.
     */
    private void showRetryDialog(String message, DialogInterface.OnClickListener okListener) {
        new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton("OK", okListener).setNegativeButton("Cancel", null).create().show();
    }

    /**
     * Expects an object whose "details" array holds items with "name", "image" and "url", and
     * stores "url" as the description. A missing key aborts the loop, and the adapter is then not
     * replaced.
     */
    public void parseApps(String jsonString) {
        JSONObject jsonobject;
        appItems = new ArrayList<>();
        if (jsonString != null) {
            try {
                jsonobject = new JSONObject(jsonString);
                JSONArray jsonArray = jsonobject.getJSONArray("details");
                for (int i = 0; i < jsonArray.length(); i++) {
                    PhotoInfo item = new PhotoInfo();
                    JSONObject object = jsonArray.getJSONObject(i);
                    item.setTitle(object.getString("name"));
                    item.setImageUrl(object.getString("image"));
                    item.setDescription(object.getString("url"));
                    appItems.add(item);
                }
                appAdapter = new AppAdapter(appItems);
                appRecyclerView.setAdapter(this.appAdapter);
            } catch (Exception e) {
                System.out.println("Exception in Feature Response " + e);
            }
        }
        try {
            // Runs whether parsing succeeded or failed, and also when the string is null. Errors
            // while saving are ignored.
            PrefsHelper.saveString("res", jsonString, this);
        } catch (Exception e2) {
        }
    }
}
