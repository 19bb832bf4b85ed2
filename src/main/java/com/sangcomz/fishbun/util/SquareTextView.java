/*
 * TextView that measures itself as tall as it is wide and scales its text to that width. onMeasure
 * keeps the width the superclass measured and copies it into the height. Whenever the text or the
 * width changes, updateTextSize sets the text size in pixels to a third of the width left inside
 * the horizontal padding.
 */
package com.sangcomz.fishbun.util;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.sangcomz.fishbun.R;

public class SquareTextView extends TextView {

    public SquareTextView(Context context) {
        this(context, null);
    }

    public SquareTextView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.SquareTextView);
    }

    public SquareTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure (int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthSize = getMeasuredWidth();
        setMeasuredDimension(widthSize, widthSize);
    }

    /**
     * Does nothing for a zero width, as before layout, or for empty text. Example: a width of 150
     * with 15 px padding on each side gives 120 / 3 = 40 px, and the integer division drops any
     * remainder.
     */
    private void updateTextSize(String text, int textViewWidth) {
        if (textViewWidth > 0 && !(text == null || text.length() == 0)) {
            int availableWidth = textViewWidth - this.getPaddingLeft() - this.getPaddingRight();
            float trySize = availableWidth/3;

            this.setTextSize(TypedValue.COMPLEX_UNIT_PX, trySize);
        }
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start, final int before, final int after) {
        updateTextSize(text.toString(), this.getWidth());
    }

    @Override
    protected void onSizeChanged(int textViewWidth, int h, int oldw, int oldh) {
        if (textViewWidth != oldw) {
            updateTextSize(this.getText().toString(), textViewWidth);
        }
    }
}
