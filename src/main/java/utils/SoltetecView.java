/*
 * A crop screen: onCreate decodes an image and shows it in a CropImageView. The image comes from
 * GlobalState.imageUri when that is set, with needsFileLoad or needsUriLoad picking how it is
 * decoded, and from temp.jpg otherwise. Save hands the cropped bitmap to MainFlowerEdt through the
 * static CropParams.bitmap, and both the back button and the back key return to MainActivity. The
 * screen stays on and full screen while it is open.
 */
package utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.asvance.boy.editor.R;
import com.edmodo.cropper.CropImageView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import soltetec.CropParams;

import editor.manphoto.ps.com.boyphotoeditor.ImageUtils;
import editor.manphoto.ps.com.boyphotoeditor.MainActivity;
import editor.manphoto.ps.com.boyphotoeditor.MainFlowerEdt;

import java.io.File;
import java.io.IOException;

public class SoltetecView extends Activity{
	
	int screenWidth;
	int screenHeight;
	
	public static final String KEY_CAMERA= null;
	public static final String KEY_PATH= null;
	public static final String KEY_FROM_MAIN=null;
	ImageView backButton; 
	ImageView saveButton;
	
	private CropImageView cropView;
	private File tempFile;
	Bitmap croppedBitmap;
	Uri imageUri;
	
	Boolean isFromMain =false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crop_image);
		
		// The crop_image layout must hold adView, btnback, save, txt_top_crop and cropImageView;
		// an id not in it gives null and a crash on first use.
		AdView mAdView = (AdView) findViewById(R.id.adView);
		backButton= (ImageView)findViewById(R.id.btnback);
		saveButton=(ImageView)findViewById(R.id.save);
		
		
		 TextView txtNoti=(TextView)findViewById(R.id.txt_top_crop);
	        Typeface tf = Typeface.createFromAsset(getAssets(), "AvenirLTStd-Medium.otf");
	        txtNoti.setTypeface(tf); 
		
		
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		  
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Cleared again in onDestroy.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		cropView = (CropImageView)findViewById(R.id.cropImageView);
		
		// Screen pixels, passed to ImageUtils as decode bounds with height first.
		DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;
		
		isFromMain = getIntent().getBooleanExtra("isFromMain", false);
			// Null when the intent has no "camera" extra.
			GlobalState.cameraExtra = getIntent().getStringExtra("camera");
				
		if (GlobalState.imageUri != null) {
			imageUri = GlobalState.imageUri;
			// Here the URI's string form is read as a file path, both for EXIF and for decoding.
			if (GlobalState.needsFileLoad) {
				 String imgPath = GlobalState.imageUri.toString();
					ExifInterface exif = null;
				      try {
				          exif = new ExifInterface(imgPath);
				      } catch (Exception ex) {
				      }
				      // Orientation stays undefined when the EXIF data cannot be read
				      int orientation = exif != null ? exif.getAttributeInt(
				              ExifInterface.TAG_ORIENTATION,
				              ExifInterface.ORIENTATION_UNDEFINED) : ExifInterface.ORIENTATION_UNDEFINED;
				croppedBitmap = ImageUtils.decodeSampledBitmap(new File(imgPath),screenHeight, screenWidth);
		    	croppedBitmap = ImageUtils.rotateByExif(new File(imgPath), croppedBitmap);
				
				GlobalState.needsFileLoad = false;
			}

			// If both flags are set, this decode runs second and replaces the file result; if
			// neither is set, croppedBitmap stays null and the view gets no image.
			if (GlobalState.needsUriLoad) {
				try {
					croppedBitmap = ImageUtils.decodeScaledBitmap(getApplicationContext(), imageUri, screenHeight);
					 // Copied to a mutable ARGB_8888 bitmap, 4 bytes per pixel.
					 croppedBitmap = croppedBitmap.copy(Bitmap.Config.ARGB_8888, true);
				} catch (IOException e) {
					e.printStackTrace();
					Toast.makeText(getApplicationContext(), "The image could not be loaded", Toast.LENGTH_SHORT).show();
				}
				// Cleared even after a failed load, so a later visit does not decode this URI
				// again unless the flag is set anew.
				GlobalState.needsUriLoad = false;
			}
			
		} else {
			// temp.jpg is read from the external storage root when it is mounted, and otherwise
			// from the app's internal files directory.
			if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
				tempFile  = new File(Environment.getExternalStorageDirectory(),"temp.jpg");
			}else{
				tempFile  = new File(getFilesDir(),"temp.jpg");
			}
	     croppedBitmap = ImageUtils.decodeSampledBitmap(tempFile, screenHeight, screenWidth);
	     croppedBitmap= ImageUtils.rotateByExif(tempFile, croppedBitmap);
	    croppedBitmap = croppedBitmap.copy(Bitmap.Config.ARGB_8888, true);
		}
		cropView.setImageBitmap(croppedBitmap);
		
		saveButton.setOnClickListener(new SaveClickListener());

		backButton.setOnClickListener(new BackClickListener());
			
	}

	@Override
	public void onBackPressed() {
		// CLEAR_TOP returns to an existing MainActivity and drops the activities above it; finish
		// then removes this screen too.
		Intent i=new Intent(SoltetecView.this, MainActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
		        Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);		
		finish();
	}
	
	class SaveClickListener implements View.OnClickListener {
		
		@Override
		public void onClick(View v) {
			// Passed through a static field rather than an intent extra.
			CropParams.bitmap = cropView.getCroppedImage();
			Intent intent = new Intent(SoltetecView.this, MainFlowerEdt.class);
			startActivity(intent);
			finish();
		}
	}
	
	class BackClickListener implements View.OnClickListener {
		
		@Override
		public void onClick(View v) {
			// Unlike onBackPressed, this starts MainActivity without CLEAR_TOP or NEW_TASK.
			Intent intent = new Intent(SoltetecView.this, MainActivity.class);
			startActivity(intent);
			finish();
		}
	}
	
	@Override
	protected void onDestroy() {
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onDestroy();
	}
}
