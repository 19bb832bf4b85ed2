package sticker.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Image sticker, a third of the screen wide, whose opacity the editor's slider sets.
 */
public class StickerImageView extends StickerView {

    private final ImageView image;
    private String ownerId;

    public StickerImageView(Context context) {
        // The ImageView is made once and passed down, so the field and StickerView's child are the
        // same instance.
        this(context, new ImageView(context));
    }

    private StickerImageView(Context context, ImageView image) {
        // The content is a square a third of the screen width, e.g. 360 px on a 1080 px screen,
        // plus the frame padding.
        super(context, image, context.getResources().getDisplayMetrics().widthPixels / 3);
        this.image = image;
    }

    public void setImageDrawable(Drawable drawable) {
        image.setImageDrawable(drawable);
    }

    /**
     * The asset name the sticker was made from.
     */
    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    /**
     * Opacity from 0, invisible, to 255, opaque.
     */
    public void setTransparency(int alpha) {
        // Changes only the image's alpha, so the selection frame stays opaque.
        image.setImageAlpha(alpha);
    }
}
