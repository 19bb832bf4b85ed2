package editor.manphoto.ps.com.boyphotoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.asvance.boy.editor.R;
import com.b.a.b.c_2;
import com.b.a.b.d_2;
import com.b.a.b.e_2;

import utils.GlobalState;

import java.util.ArrayList;

public class FlowerGridAdapter extends BaseAdapter {
		ArrayList<String> paths = new ArrayList<String>();
		ArrayList<String> names =new ArrayList<String>();
		LayoutInflater inflater;
		final int thumbSize=110;
		Context context;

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

          initImageLoader(context);
			inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return paths.size();
		}

		public String getPath(int index) {

			return (String) paths.get(index);

		}

		@Override
		public long getItemId(int index) {
			return index;
		}

		@Override
		public View getView(int index, View view, ViewGroup parent) {
			FlowerThumbHolder holder = null;

			if (view == null) {
				holder = new FlowerThumbHolder();
				view = inflater.inflate(R.layout.custome_flower_act, null);
				holder.thumbnail = (ImageView) view.findViewById(R.id.grid_item);
				view.setTag(holder);
			}

			holder = (FlowerThumbHolder) view.getTag();

			// GlobalState.pageIndex picks the asset folder; any value outside 1 to 7 leaves the
			// recycled view showing its previous image.
			if(GlobalState.pageIndex==1){

				d_2.a().a("assets://crown/" + paths.get(index),
						holder.thumbnail);

			}

			if(GlobalState.pageIndex==2){

				d_2.a().a("assets://cap/" + paths.get(index),
						holder.thumbnail);

			}

			if(GlobalState.pageIndex==3){

				d_2.a().a("assets://goggles/" + paths.get(index),
						holder.thumbnail);

			}

			if(GlobalState.pageIndex==4){

				d_2.a().a("assets://mustache/" + paths.get(index),
						holder.thumbnail);

			}

			if(GlobalState.pageIndex==5){

				d_2.a().a("assets://punjabi/" + paths.get(index),
						holder.thumbnail);

			}
			if(GlobalState.pageIndex==6){

				d_2.a().a("assets://rajsthani/" + paths.get(index),
						holder.thumbnail);

			}
			if(GlobalState.pageIndex==7){

				d_2.a().a("assets://wedding/" + paths.get(index),
						holder.thumbnail);

			}
			return view;

		}

	 /**
	  * This runs on every adapter creation and configures the shared loader singleton each time.
	  */
	 public static void initImageLoader(Context context) {
	 	 c_2 defaultOptions1 = new c_2.a_2()
                 .a(true)
                 .b(true)
                 .a(android.R.drawable.stat_sys_download)
                 .b(android.R.drawable.ic_dialog_alert)
                 .c(android.R.drawable.stat_notify_error)
                 .d(true)
                 .a(Bitmap.Config.RGB_565)
                 .a(com.b.a.b.a.d.EXACTLY_STRETCHED)
                 .a();
		// This configuration to initialize universalImageLoader
		e_2 config = new e_2.a_2(context)
				.a(3)
				.a()
				.a(new com.b.a.a.a.b.c())
				.a(com.b.a.b.a.g.LIFO)
				.a((c_2)null)
				.b();
		d_2.a().a(config);
	}
}
