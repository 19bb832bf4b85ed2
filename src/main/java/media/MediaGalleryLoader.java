/*
 * loadAlbums starts an AlbumLoader on a low-priority thread, which reads every image row newest
 * first and groups rows into Album objects by bucket id, with All Photos at index 0 and the first
 * camera-folder album at index 1. LoaderCallbackNotifier, posted through AndroidUtilities, then
 * swaps that list into albums and calls listener, so UI-thread readers only see finished lists.
 */
package media;

import android.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.HashMap;

import utils.GlobalState;

/**
 * Scans MediaStore images on a background thread into a list of its own, then, on the UI thread,
 * makes it the static albums list and notifies the static listener.
 */
public class MediaGalleryLoader {

    public static MediaGalleryLoader.PhotoItem selectedPhoto=null;

    /**
     * Called once per finished load; when null, the load still updates albums silently.
     */
    public static GalleryCallback listener = null;
	/**
	 * Replaced as a whole rather than edited, and holds an empty list until the first load
	 * finishes.
	 */
	public static ArrayList<Album> albums = new ArrayList<Album>(); 
	ArrayList<R.integer> pendingItems = new ArrayList<R.integer>();
	
	private static final String[] projection = new String[]{
		MediaStore.Images.ImageColumns._ID,
		MediaStore.Images.ImageColumns.BUCKET_ID,
		MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
		MediaStore.Images.ImageColumns.DATA,
		MediaStore.Images.ImageColumns.DATE_TAKEN,
		MediaStore.Images.ImageColumns.ORIENTATION,
	};
	
	Context context;
	
	/*** This method is to get the list of Albums *****/
	
	public void loadAlbums(Context context){
		
		this.context= context;
		// Each call starts its own loader with its own list, so overlapping calls are allowed;
		// whichever finishes last sets albums.
		AlbumLoader loader = new AlbumLoader(); 
		Thread thread = new Thread(loader); 
		thread.setPriority(Thread.MIN_PRIORITY); 
		thread.start();
	} 
	
	/**
	 * Converts the current row's _ID to text for appending to the images content URI; if the
	 * column is absent this throws, and run's catch swallows it.
	 */
	static private String getIdFromCursor(Cursor cursor){		
		return String.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID)));
	}
	
	/************* This is to Load Albums *********************/

	class AlbumLoader implements Runnable {
		// Filled on the background thread; only the UI thread publishes it as albums.
		ArrayList<Album> loaded;
		
		/**
		 * Runs on the background thread; any failure ends the scan early but still notifies with
		 * whatever was collected.
		 */
		@SuppressLint({ "NewApi", "ShowToast" })
		@Override
		public void run(){
			String selection =null;
			String [] list= null;
			HashMap<Integer, Album> albumMap = new HashMap<Integer, Album>();
			Integer cameraAlbumId=null;
			String ca= Environment.getExternalStoragePublicDirectory(
					Environment.DIRECTORY_DCIM).getAbsolutePath();
			// The trailing slash keeps sibling folders out: a path in "DCIM/Camera2/" does not
			// start with "DCIM/Camera/".
			ca = ca + "/"+ "Camera/";
			// Each load builds a new list, so two concurrent loads never interleave their entries.
			loaded = new ArrayList<Album>();
			System.out.println("1111111111111111111");
			Cursor cursor = null;
			try {
				albumMap.clear();
				// No selection means all external images; DATE_TAKEN DESC makes the first row seen
				// in each bucket its newest photo, which becomes that album's cover.
				cursor = MediaStore.Images.Media.query(ApplicationLoader.appContext.getContentResolver(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, list,MediaStore.Images.Media.DATE_TAKEN+ " DESC");
				if(cursor !=null){
					int photoIdIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID);
					int bucketIdIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID);
					int bucketNameIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);
					int pathIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
					int dateTakenIndex= cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN); 
					Album all = null;
		        	while (cursor.moveToNext()) {
		        		
		        		int photoId = cursor.getInt(photoIdIndex);
	        			int bucketId = cursor.getInt(bucketIdIndex);
	        			String bucketName = cursor.getString(bucketNameIndex);
	        			String path = cursor.getString(pathIndex);
	        			long dateTaken = cursor.getLong(dateTakenIndex);
	        			
	        			// Rows without a file path get no item, no album and no count.
	        			if(path == null || path.length() == 0){
	        				continue;
	        			}
	        			
	        			PhotoItem photo = new PhotoItem(bucketId, photoId, dateTaken, path, 0, false, Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, getIdFromCursor(cursor)));
	        			
	        			// Created on the first usable row, so with no images the loaded list stays
	        			// empty and there is no All Photos entry.
	        			if(all == null){
	        				all = new Album(0, "All Photos", photo, false,11111);
	        				loaded.add(0, all);
	        			}
	        			
	        			if(all != null){
	        				all.addPhoto(photo);
	        			}
	        			
	        			Album album = albumMap.get(bucketId);
	        			if(album == null){
	        				album = new Album(bucketId, bucketName, photo, false,11111);
	        				albumMap.put(bucketId, album);	        			
		        			// Checked only when a bucket's album is created; the first match goes
		        			// right after All Photos. E.g. buckets met as A, Camera, B give All,
		        			// Camera, A, B.
		        			if(cameraAlbumId == null && ca != null && path != null && path.startsWith(ca)){
		        				loaded.add(1, album);
		        				cameraAlbumId = bucketId;
		        			}else{
		        				loaded.add(album);
		        			}
	        			}
	        			album.addPhoto(photo);   
	        			
	        			// Counts each photo added in this scan; it is not reset here, so it adds
	        			// up across loads.
	        			GlobalState.counter++;
		        	}
				}
			} catch (Throwable e) {

			} finally {
				if (cursor != null) {
					try {
						cursor.close();
						
					} catch (Exception e) {
					}
				}
			}
			// Posted even after a failed query, so the listener still runs with a partial or empty
			// list.
			try {
				AndroidUtilities.runOnUiThread(new LoaderCallbackNotifier());
			} catch (Exception e) {
			}
		}
		
				class LoaderCallbackNotifier implements Runnable {

                    @Override
					public void run() {
					albums = loaded;
					if(listener != null){
						listener.onAlbumsLoaded();
					}
				}
			}
	}
	
	public static class PhotoItem {
		public int orientation;
		public String path;
		public long dateTaken;
		public Uri uri;
		public boolean checked;
		public int id;
		public int bucketId;
		
		public PhotoItem(int bucketId, int id, long dateTaken, String path,	int orientation, boolean checked, Uri uri) {
			this.bucketId = bucketId;
			this.id = id;
			this.dateTaken = dateTaken;
			this.path = path;
			this.orientation = orientation;
			this.checked = checked;
			this.uri = uri;
		}
	}

	/**
	 * photos keeps insertion order (newest first from the loader) while photoMap indexes the same
	 * items by id; count is set only by the constructor and addPhoto leaves it unchanged.
	 */
	public static class Album {
		
		public int bucketId;
		public String name;
		public PhotoItem coverPhoto;
		public ArrayList<PhotoItem> photos = new ArrayList<PhotoItem>();
		public HashMap<Integer, PhotoItem> photoMap = new HashMap<Integer, PhotoItem>();
		public boolean hasCover = false;
		public int count;
		
		public Album(int bucketId, String name, PhotoItem coverPhoto, boolean hasCover, int count){
			this.bucketId = bucketId;		
			this.name = name;
			this.coverPhoto = coverPhoto;
			this.hasCover = hasCover;
			this.count = count;
		}
		
		public Album(){
			
		}
		
		public void addPhoto(PhotoItem photo){
			photos.add(photo);
			photoMap.put(photo.id, photo);
		}
	}
}
