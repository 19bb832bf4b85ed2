/*
 * Text sticker that hands a new TextView to StickerView's frame; the setters forward the typeface,
 * colour and text to that view.
 */
package sticker.view;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Text sticker, as large as its text.
 */
public class StickerTextView extends StickerView {

    private final TextView label;

    public StickerTextView(Context context) {
        this(context, new TextView(context));
    }

    private StickerTextView(Context context, TextView label) {
        // WRAP_CONTENT as the size makes the label's params wrap in both directions, so the frame
        // follows the text.
        super(context, label, LayoutParams.WRAP_CONTENT);
        this.label = label;
        // The value is in scaled pixels, the unit setTextSize(float) uses.
        label.setTextSize(32);
    }

    public void setTypeFace(Typeface typeface) {
        label.setTypeface(typeface);
    }

    public void setTextColor(int color) {
        label.setTextColor(color);
    }

    public void setText(String text) {
        label.setText(text);
    }
}
