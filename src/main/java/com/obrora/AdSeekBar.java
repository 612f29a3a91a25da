/*
 * Draws a small dot on the seek bar track for each ad break that playback has not reached yet.
 * Each draw pass marks every break at or behind the current progress as played, so a passed break
 * stops being drawn even if the user seeks back before it.
 */
package com.obrora;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.cotel.tv.R;
import com.model.AdSegment;

import java.util.ArrayList;
import java.util.List;

public class AdSeekBar extends AppCompatSeekBar {

    private List<AdSegment> adSegments;
    private Paint segmentPaint;

    public AdSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        adSegments = new ArrayList<>();
        segmentPaint = new Paint();
        segmentPaint.setColor(getResources().getColor(R.color.video_player_seek_bar_ad_segment));
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // No dots are drawn while progress is zero, so they appear only once playback has moved.
        if (getProgress() != 0) {
            for (int i = 0; i < adSegments.size(); i++) {
                AdSegment curr = adSegments.get(i);
                if (!curr.isPlayed()) {
                    // Maps the ad position onto the bar's pixel width; e.g. position 30 with max
                    // 120 on a 600 px bar gives x = 150.
                    float centerX = getWidth() * curr.getPosition() / getMax();
                    if (curr.getPosition() > getProgress()) {
                        canvas.drawCircle(centerX, (getHeight() / 2), 3f, segmentPaint);
                    } else {
                        curr.setPlayed(true);
                    }
                }
            }
        }
    }
}
