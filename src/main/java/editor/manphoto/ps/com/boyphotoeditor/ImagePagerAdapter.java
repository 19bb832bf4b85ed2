/*
 * Pages through a fixed list of ImageViews built by the caller, adding and removing them from the
 * pager as pages come and go.
 */
package editor.manphoto.ps.com.boyphotoeditor;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {


    private List<ImageView> images;
    public ImagePagerAdapter(List<ImageView> images) {
        this.images = images;
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Hands the caller's prebuilt view to the pager, so each view belongs to one page and must
        // not already have a parent.
        ImageView iv = images.get(position);
        container.addView(iv);
        return iv;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Looks the view up by position again instead of using the object argument; the two are
        // the same view.
        container.removeView(images.get(position));
    }
    @Override
    public int getCount() {
        return images.size();
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {

        // instantiateItem returns the view itself as the page key, so identity is the test.
        return view == object;
    }

}
