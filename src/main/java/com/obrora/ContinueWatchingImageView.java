/*
 * A rounded image view that can draw a play icon centred over its image with a grey progress arc
 * around it. Nothing extra is drawn until displayProgress has loaded the icon and made the arc's
 * rectangle, because onDraw returns early while the drawable is null. setPercentageWatched stores
 * the amount to show and asks for a redraw.
 */
package com.obrora;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.cotel.tv.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class ContinueWatchingImageView extends RoundedImageView {

    private Paint paint = new Paint();
    private Drawable drawable;
    private Bitmap bmp;
    private RectF rectF = new RectF();
    private RectF oval;
    /**
     * Read as a value from 0 to 100: the arc's sweep is 3.6 degrees per unit, so 100 gives a full
     * circle.
     */
    private float percentageWatched = 0f;
    /**
     * Stroke width in pixels, used both for the paint and to widen the arc's rectangle.
     */
    private int strokeWidth = 7;
    private AnimationDrawable animLoadingDrawable;

    /**
     * Must be called before the overlay can appear; it loads the icon and sets up a grey stroke
     * paint with no fill.
     */
    public void displayProgress() {

        drawable = this.getContext().getDrawable(R.drawable.play_button);
        oval = new RectF();
        bmp = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        bmp = bmp.copy(Bitmap.Config.ARGB_8888, true);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(Color.GRAY);
    }

    public ContinueWatchingImageView(Context context) {
        super(context);
        init();
    }

    public ContinueWatchingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ContinueWatchingImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }


    private void init() {

    }

    /**
     * Only a value above zero triggers a redraw, so setting 0 keeps the old arc on screen until
     * something else redraws the view.
     */
    public void setPercentageWatched(float percentageWatched) {
        this.percentageWatched = percentageWatched;
        if (percentageWatched > 0) {
            invalidate();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        // Before displayProgress runs, only the image drawn by the parent class appears.
        if (drawable == null) {
            return;
        }
        // Centres the icon at its own size using integer division: an 80×80 icon in a 200×200 view
        // gets bounds 60,60 to 140,140.
        drawable.setBounds((this.getWidth() / 2) - (drawable.getIntrinsicWidth() / 2), (this.getHeight() / 2) - (drawable.getIntrinsicHeight() / 2)
                , (this.getWidth() / 2) + (drawable.getIntrinsicWidth() / 2), (this.getHeight() / 2) + (drawable.getIntrinsicHeight() / 2));
        drawable.draw(canvas);


        // progress ring around the play icon, starting at 12 o'clock
        oval.set((this.getWidth() / 2) - (drawable.getIntrinsicWidth() / 4) - strokeWidth / 2, (this.getHeight() / 2) - (drawable.getIntrinsicHeight() / 4) - strokeWidth / 2,
                (this.getWidth() / 2) + (drawable.getIntrinsicWidth() / 4) + strokeWidth / 2, (this.getHeight() / 2) + (drawable.getIntrinsicHeight() / 4) + strokeWidth / 2);
        // Starts at -90 degrees (12 o'clock) and sweeps clockwise; 50 gives a 180-degree half
        // ring. The rectangle is half the icon's size plus half the stroke on each side, so with
        // the 80×80 example it spans 77 to 123.
        canvas.drawArc(oval, -90, (float) (3.6 * this.percentageWatched), false, paint);

    }
}
