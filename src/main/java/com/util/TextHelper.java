/*
 * Formats text for the UI. It pads channel numbers, tints a TextView's compound drawables and
 * returns MD5 hex digests. insertImages places drawables over "{imageN}" placeholders in a
 * TextView's text. Each image is drawn by VerticalImageSpan, which keeps the line height at the
 * text font's metrics and positions the drawable vertically inside it.
 */
package com.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.view.fragments.ErrorReporter;

import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class TextHelper {
    /**
     * Placeholders are assembled as START + n + END, with n counting from 1 in the order of the
     * resource arguments.
     */
    private static final String IMAGE_PLACEHOLDER_START = "{image";
    private static final String IMAGE_PLACEHOLDER_END = "}";

    /**
     * Left-pads to four characters and turns every space into an underscore, including spaces
     * inside the input. "7" becomes "___7", and inputs longer than four characters are kept whole.
     */
    public static String getChannelNumbersTextFilled(String textFormated) {
        return String.format("%4s", textFormated).replaceAll(" ", "_");
    }

    public static Spannable insertImages(final TextView textView, Spannable textToInsertResourcesInto, @DrawableRes int ... imagesRes) {
        final String text = textView.getText().toString();

        // Null builds a new builder from the TextView's text. An empty spannable gets that text
        // appended, which needs it to be a SpannableStringBuilder for the cast.
        if (textToInsertResourcesInto == null) {
            textToInsertResourcesInto = new SpannableStringBuilder(text);
        } else if (textToInsertResourcesInto.length() == 0) {
            ((SpannableStringBuilder) textToInsertResourcesInto).append(textView.getText());
        }

        for (int i = 0; i < imagesRes.length; i++) {
            @DrawableRes int id = imagesRes[i];

            final Drawable drawable = textView.getContext().getResources().getDrawable(id);
            // A missing drawable logs and returns null before setText. Spans already placed for
            // earlier images stay on the spannable but are not shown.
            if (drawable == null) {
                android.util.Log.e("TextHelper", ErrorReporter.formatMessage(id, "No drawable found for resID="));
                return null;
            }

            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            final VerticalImageSpan imageSpan = new VerticalImageSpan(textView.getContext(), id);
            // The i-th resource belongs to "{image(i+1)}", so the first argument covers
            // "{image1}".
            final String placeholderRes = IMAGE_PLACEHOLDER_START + (i + 1) + IMAGE_PLACEHOLDER_END;
            // The position is found in the TextView's current text, so the spannable must match
            // that text character for character. Only the first occurrence of each placeholder is
            // covered.
            final int placeholderIndex = text.indexOf(placeholderRes);

            textToInsertResourcesInto.setSpan(imageSpan, placeholderIndex, placeholderIndex + placeholderRes.length(), 0);
        }

        textView.setText(textToInsertResourcesInto);

        return textToInsertResourcesInto;
    }

    /**
     * color is a color resource id resolved through the TextView's resources. Empty slots among
     * the start, top, end and bottom drawables are skipped, and SRC_ATOP tints only the drawables'
     * opaque pixels.
     */
    public static void setTextViewDrawableColor(TextView textView, int color) {
        for (Drawable drawable : textView.getCompoundDrawablesRelative()) {
            if (drawable != null) {
                drawable.setColorFilter(textView.getResources().getColor(color), PorterDuff.Mode.SRC_ATOP);
            }
        }
    }

    /**
     * Returns the 32-character lowercase hex digest of the string's bytes in the platform default
     * charset, or "" if MD5 is unavailable.
     */
    public static String toMD5(String password) {
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
            digest.update(password.getBytes());
            byte[] messageDigest = digest.digest();

            // Create Hex String
            StringBuilder hexString = new StringBuilder();

            for (byte aMessageDigest : messageDigest) {
                // Masking with 0xFF stops sign extension, so byte -1 becomes "ff" rather than
                // "ffffffff".
                String h = Integer.toHexString(0xFF & aMessageDigest);
                // Pads single-digit values so every byte takes two characters: 0x0A gives "a",
                // which becomes "0a".
                while (h.length() < 2) {
                    h = "0" + h;
                }

                hexString.append(h);
            }

            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return "";
    }

    public static class VerticalImageSpan extends ImageSpan {

        /**
         * Weak reference, so the cached drawable can be garbage-collected; getCachedDrawable
         * reloads it when that has happened.
         */
        private WeakReference<Drawable> mDrawableRef;

        public VerticalImageSpan(Context context, int resourceId) {
            super(context, resourceId);
        }

        /**
         * Reuses the cached drawable across draw and getSize calls and loads it again through
         * getDrawable only when there is no cache or it was cleared.
         */
        private Drawable getCachedDrawable() {
            WeakReference<Drawable> wr = mDrawableRef;
            Drawable d = null;

            if (wr != null)
                d = wr.get();

            if (d == null) {
                d = getDrawable();
                mDrawableRef = new WeakReference<>(d);
            }

            return d;
        }


        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text,
                         int start, int end, float x,
                         int top, int y, int bottom, @NonNull Paint paint) {
            Drawable b = getCachedDrawable();
            canvas.save();

            int intrinsicHeight = b.getIntrinsicHeight();
            int ascent = paint.getFontMetricsInt().ascent;
            int descent = paint.getFontMetricsInt().descent;
            // Shift that puts the drawable's bottom on the bottom of the line.
            int transY = bottom - b.getBounds().bottom;

            // Adds half the difference between the image height and the font height (descent -
            // ascent). For example, a 60 px image with ascent -30 and descent 10 moves down (60 -
            // 40) / 2 = 10 px, with integer division truncating.
            canvas.translate(x, (intrinsicHeight - descent + ascent) / 2 + transY);
            b.draw(canvas);
            canvas.restore();
        }

        @Override
        public int getSize(@NonNull Paint paint, CharSequence text, int start,
                           int end, Paint.FontMetricsInt fm) {
            Drawable d = getCachedDrawable();
            Rect rect = d.getBounds();

            // Copies the paint's font metrics, so the line height follows the text instead of
            // growing to fit the image.
            if (fm != null) {
                Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
                fm.ascent = fmPaint.ascent;
                fm.descent = fmPaint.descent;
                fm.top = fmPaint.top;
                fm.bottom = fmPaint.bottom;
            }
            // The span's width is the right edge of the drawable's bounds.
            return rect.right;
        }
    }
}
