/*
 * Hides a row's progress bar once its image finishes loading or fails. On success it also fades
 * the row's icon in.
 */
package editor.manphoto.ps.com.boyphotoeditor;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;

class ImageLoadFadeListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

    /**
     * The adapter and holder are captured when the listener is made, so callbacks act on this
     * holder's views and not on the view argument passed in.
     */
    final MainActivity.AppAdapter parent;
    final MainActivity.AppAdapter.AppViewHolder holder;

    ImageLoadFadeListener(MainActivity.AppAdapter parent, MainActivity.AppAdapter.AppViewHolder holder) {
        super();
        this.parent = parent;
        this.holder = holder;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Fades from fully transparent to opaque over 450 ms, slowing toward the end.
        AlphaAnimation anim = new AlphaAnimation(0.0F, 1.0F);
        anim.setDuration(450);
        anim.setInterpolator(new DecelerateInterpolator());
        holder.iconView.startAnimation(anim);
        holder.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
        // Failure only removes the spinner and starts no fade.
        holder.progressBar.setVisibility(View.GONE);
    }

}
