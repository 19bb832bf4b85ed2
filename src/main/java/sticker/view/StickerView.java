package sticker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import utils.GlobalState;

/**
 * A sticker laid over the photo. It follows the finger while dragged and draws a frame while
 * selected. Touching it selects it: every other sticker is deselected and GlobalState.index is set
 * to its place in GlobalState.imageStickers plus one, so 0 means no image sticker is selected.
 */
abstract class StickerView extends FrameLayout {

    private final Paint framePaint = new Paint();
    private boolean selected = false;
    private float lastX, lastY;

    StickerView(Context context, View content, int size) {
        super(context);
        setWillNotDraw(false);
        // 6 dp of padding on each side leaves room for the frame, and the stroke is a third of it.
        // At density 3 the padding is 18 px and the stroke 6 px.
        int padding = (int) (6 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(padding / 3f);
        framePaint.setColor(Color.parseColor("#2196F3"));
        addView(content, new LayoutParams(size, size));
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void deselect() {
        selected = false;
        invalidate();
    }

    /**
     * Both lists are deselected first, so among listed stickers only this one shows a frame.
     */
    void select() {
        for (StickerImageView sticker : GlobalState.imageStickers) {
            sticker.deselect();
        }
        for (StickerTextView sticker : GlobalState.textStickers) {
            sticker.deselect();
        }
        selected = true;
        invalidate();
        // indexOf gives -1 for a text sticker, so index becomes 0. The second image sticker gives
        // 2.
        GlobalState.index = GlobalState.imageStickers.indexOf(this) + 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            select();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Raw coordinates don't shift as the view moves, unlike event x/y. A down at 10,10 and
            // a move to 40,30 shift the sticker by 30,20.
            setX(getX() + event.getRawX() - lastX);
            setY(getY() + event.getRawY() - lastY);
        }
        // Recorded for every action, so the first move measures from the down point.
        lastX = event.getRawX();
        lastY = event.getRawY();
        // Consuming every event keeps the move stream on this sticker and away from the photo
        // below.
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The frame is drawn after the children so it lies over the content.
        super.dispatchDraw(canvas);
        if (selected) {
            // Insetting by half the stroke keeps the whole stroke inside the view; on the edge its
            // outer half would be cut off.
            float inset = framePaint.getStrokeWidth() / 2;
            canvas.drawRect(inset, inset, getWidth() - inset, getHeight() - inset, framePaint);
        }
    }
}
