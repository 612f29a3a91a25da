package com.obrora;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view that draws its text with an outline: the text is drawn once as a stroke in the border
 * colour, then again filled in the text colour.
 */
public class BorderedTextView extends AppCompatTextView {
    private static final float BORDER_WIDTH_DP = 2f;
    private int borderColor = 0xFFFFFFFF;
    private boolean drawingBorder;

    public BorderedTextView(Context context) {
        super(context);
    }

    public BorderedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BorderedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        invalidate();
    }

    @Override
    public void invalidate() {
        // Colour swaps during onDraw must not schedule another draw.
        if (!drawingBorder) {
            super.invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        ColorStateList textColors = getTextColors();
        Paint paint = getPaint();

        drawingBorder = true;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(BORDER_WIDTH_DP * getResources().getDisplayMetrics().density);
        setTextColor(borderColor);
        super.onDraw(canvas);

        paint.setStyle(Paint.Style.FILL);
        setTextColor(textColors);
        drawingBorder = false;
        super.onDraw(canvas);
    }
}
