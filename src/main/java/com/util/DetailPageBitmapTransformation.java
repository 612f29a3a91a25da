/*
 * Glide bitmap transformation that draws the source onto a pooled bitmap of the fixed width and
 * height given to the constructor. The source is drawn at two thirds of that width, flush right
 * and at the top. The outWidth and outHeight that Glide requests are ignored. equals, hashCode and
 * the disk cache key are all built from width and height, so cached results are kept apart per
 * size.
 */
package com.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.security.MessageDigest;

import jp.wasabeef.glide.transformations.BitmapTransformation;

public class DetailPageBitmapTransformation extends BitmapTransformation {
	private static final int VERSION = 1;
	private static final String ID = "DetailPageBitmapTransformation.1";

	private int width;
	private int height;

	public DetailPageBitmapTransformation(int width, int height) {
		this.width = width;
		this.height = height;
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof DetailPageBitmapTransformation) {
			DetailPageBitmapTransformation other = (DetailPageBitmapTransformation) o;
			return other.width == width && other.height == height;
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Combines only width and height, which keeps it consistent with equals.
		return -1251762021 + width * 100000 + height * 10000;
	}

	@Override
	public String toString() {
		return "DetailPageBitmapTransformation(width=" + width + ", height=" + height + ")";
	}

	@Override
	public Bitmap transform(Context context, BitmapPool pool, Bitmap source, int outWidth, int outHeight) {

		Bitmap.Config config;
		if (source.getConfig() != null){
			config = source.getConfig();
		} else {
			config = Bitmap.Config.ARGB_8888;
		}

		// Glide's get returns a bitmap cleared to transparent, so the uncovered left third stays
		// transparent.
		Bitmap result = pool.get(width, height, config);
		result.setHasAlpha(true);
		// Draw the source at two thirds of the width, aligned to the right edge
		float viewWidth = width*2/3f;
		// Keeps the source aspect ratio. With width 300 and a 400x600 source, viewWidth is 200,
		// viewHeight is 300 and left is 100. Anything past the bitmap height is clipped.
		float viewHeight = source.getHeight()*viewWidth/source.getWidth();

		float left = width-viewWidth;
		float top = getTop(viewHeight);
		RectF rect = new RectF(left,top,left+viewWidth,top+viewHeight);

		result.setDensity(source.getDensity());

		Canvas canvas = new Canvas(result);
		canvas.drawBitmap(source,null,rect,null);
		return result;
	}

	/**
	 * Always 0, so the image is top-aligned.
	 */
	private float getTop(float viewHeight) {
		return 0;
	}

	@Override
	public void updateDiskCacheKey(MessageDigest messageDigest) {
		// Adding the size to the ID gives each width and height its own cache entry.
		messageDigest.update((ID + width + "x" + height).getBytes(Key.CHARSET));
	}
}
