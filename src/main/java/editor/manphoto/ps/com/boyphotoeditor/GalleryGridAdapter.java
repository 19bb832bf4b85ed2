/*
 * Backs a grid of saved-image thumbnails from a list of file paths. The two-argument constructor
 * also publishes its list in the static sharedPaths, so a later instance built with only a context
 * sees the same paths and count. Each getView call decodes the file from disk and crops it to a
 * square thumbnail.
 */
package editor.manphoto.ps.com.boyphotoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.asvance.boy.editor.R;

import java.util.ArrayList;

/**
 * An instance made with the one-argument constructor takes the static sharedPaths, the list last
 * passed to the two-argument one, and reports its size.
 */
public class GalleryGridAdapter extends BaseAdapter{
	ArrayList<String> paths = new ArrayList<String>();
	/**
	 * Static state shared across instances and screens; it holds the list last given to the
	 * two-argument constructor, not a copy of it.
	 */
	static ArrayList<String> sharedPaths=new ArrayList<String>();
	LayoutInflater inflater;
	final int thumbSize=110;
	Context context;

	class ThumbHolder {
		ImageView thumbnail;
	}
	@Override
	public Object getItem(int index) {
		return getPath(index);
	}

	/**
	 * This constructor sets no inflater, so getView cannot be used on it.
	 */
	public GalleryGridAdapter(Context context) {	
		this.context=context ;
		this.paths = sharedPaths;

	}

	public GalleryGridAdapter(Context context, ArrayList<String> paths) {	
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context=context;
		this.paths = paths;
		// Saved so that a later one-argument instance, which has no list of its own, reports this
		// same count.
		sharedPaths=paths;
	}

	@Override
	public int getCount() {
		return paths.size();
	}

	public String getPath(int index) {
		
		return paths.get(index);

	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View view, ViewGroup parent) {
		ThumbHolder holder = null;

		if (view == null) {
			holder = new ThumbHolder();
			view = inflater.inflate(R.layout.custom_gallery_grid_item, null);
			holder.thumbnail = (ImageView) view.findViewById(R.id.grid_item);
			view.setTag(holder);
		}

		holder = (ThumbHolder) view.getTag();
		// The full file is decoded on the calling thread every time a row is bound, before being
		// cut down to thumbSize.
		Bitmap bitmap = BitmapFactory.decodeFile(getPath(index));
		// Scales and centre-crops the image to a 110 by 110 square, so images that are not square
		// lose their edges.
		bitmap = ThumbnailUtils.extractThumbnail(bitmap, thumbSize, thumbSize);
		holder.thumbnail.setImageBitmap(bitmap);
		return view;

	}
}
