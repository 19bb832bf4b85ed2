/*
 * Feeds a grid of overlay thumbnails that are loaded from the app's assets through the shared
 * Universal Image Loader singleton. The constructor configures that singleton before any row is
 * drawn. getView then picks the asset folder from the global GlobalState.pageIndex and prefixes
 * each stored file name with it. Row views are recycled through a holder kept in each view's tag.
 */
package editor.manphoto.ps.com.boyphotoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.asvance.boy.editor.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import utils.GlobalState;

import java.util.ArrayList;

public class FlowerGridAdapter extends BaseAdapter {
		/**
		 * File names relative to the asset folder chosen by GlobalState.pageIndex, not full paths;
		 * getCount and getItem both read from this list.
		 */
		ArrayList<String> paths = new ArrayList<String>();
		ArrayList<String> names =new ArrayList<String>();
		LayoutInflater inflater;
		final int thumbSize=110;
		Context context;

		/**
		 * Cached in the row's tag so recycled rows skip the findViewById lookup.
		 */
		class FlowerThumbHolder {
			ImageView thumbnail;
		}
		@Override
		public Object getItem(int index) {
			return getPath(index);
		}

		public FlowerGridAdapter(Context context, ArrayList<String> paths) {

			this.context=context ;
			this.paths = paths;

          // getView calls ImageLoader.getInstance().displayImage, which needs the singleton
          // configured, so this runs before any row can be requested.
          initImageLoader(context);
			inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
			FlowerThumbHolder holder = null;

			// A null view means no row is available to recycle, so a new one is inflated and its
			// holder is attached; reused rows already carry one.
			if (view == null) {
				holder = new FlowerThumbHolder();
				view = inflater.inflate(R.layout.custome_flower_act, null);
				holder.thumbnail = (ImageView) view.findViewById(R.id.grid_item);
				view.setTag(holder);
			}

			holder = (FlowerThumbHolder) view.getTag();

			if(GlobalState.pageIndex==1){

				ImageLoader.getInstance().displayImage("assets://crown/" + paths.get(index),
						holder.thumbnail);

			}

			if(GlobalState.pageIndex==2){

				ImageLoader.getInstance().displayImage("assets://cap/" + paths.get(index),
						holder.thumbnail);

			}

			if(GlobalState.pageIndex==3){

				ImageLoader.getInstance().displayImage("assets://goggles/" + paths.get(index),
						holder.thumbnail);

			}

			if(GlobalState.pageIndex==4){

				ImageLoader.getInstance().displayImage("assets://mustache/" + paths.get(index),
						holder.thumbnail);

			}

			if(GlobalState.pageIndex==5){

				ImageLoader.getInstance().displayImage("assets://punjabi/" + paths.get(index),
						holder.thumbnail);

			}
			if(GlobalState.pageIndex==6){

				ImageLoader.getInstance().displayImage("assets://rajsthani/" + paths.get(index),
						holder.thumbnail);

			}
			if(GlobalState.pageIndex==7){

				ImageLoader.getInstance().displayImage("assets://wedding/" + paths.get(index),
						holder.thumbnail);

			}
			return view;

		}

	 /**
	  * Static and called from every constructor. LIFO order starts the most recently requested,
	  * usually the on-screen, rows first. MD5 names keep disk-cache file names independent of the
	  * URI's characters. Denying multiple sizes keeps one decoded size per URI in the memory
	  * cache.
	  */
	 public static void initImageLoader(Context context) {
	 	 DisplayImageOptions defaultOptions1 = new DisplayImageOptions.Builder()
                 .cacheInMemory(true)
                 .cacheOnDisk(true)
                 .showImageOnLoading(android.R.drawable.stat_sys_download)
                 .showImageForEmptyUri(android.R.drawable.ic_dialog_alert)
                 .showImageOnFail(android.R.drawable.stat_notify_error)
                 .considerExifParams(true)
                 .bitmapConfig(Bitmap.Config.RGB_565)
                 .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                 .build();
		// This configuration to initialize universalImageLoader
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPriority(3)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.defaultDisplayImageOptions(null)
				.build();
		// Installs the configuration on the process-wide singleton that getView uses.
		ImageLoader.getInstance().init(config);
	}
}
