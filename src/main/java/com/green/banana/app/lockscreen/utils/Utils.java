/*
 * Static helpers that decode images from a content URI or from Base64 text and record the last
 * locked state in the shared settings file.
 */
package com.green.banana.app.lockscreen.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import com.green.banana.app.lockscreen.MainPreferenceActivity;

import java.io.IOException;
import java.io.InputStream;

public class Utils {

	/**
	 * Decodes the image behind uri, scaled down by a power of two toward width x height; null
	 * where it can't be read.
	 */
	public static Bitmap getDownsampledBitmap(Context context, Uri uri,
			int width, int height) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass reads only the image size; the stream is opened again for the second
			// pass.
			options.inJustDecodeBounds = true;
			decode(context, uri, options);
			int sampleSize = 1;
			// Doubles the sample size while the halved image still covers the target: 4000 x 3000
			// toward 1080 x 720 stops at 2, giving 2000 x 1500.
			while (options.outWidth / (sampleSize * 2) >= width
					&& options.outHeight / (sampleSize * 2) >= height) {
				sampleSize *= 2;
			}
			options.inJustDecodeBounds = false;
			options.inSampleSize = sampleSize;
			return decode(context, uri, options);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	private static Bitmap decode(Context context, Uri uri,
			BitmapFactory.Options options) throws IOException {
		InputStream in = context.getContentResolver().openInputStream(uri);
		try {
			return BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
	}

	public static Bitmap getBitmapFromBase64(String encoded) {
		byte[] bytes = Base64.decode(encoded, Base64.DEFAULT);
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}

	public static void setLastLockedState(Context context, boolean locked) {
		// commit writes before returning, so a screen that reads right after sees the value.
		context.getSharedPreferences(MainPreferenceActivity.PREFS,
				Context.MODE_PRIVATE).edit().putBoolean("last_locked_state", locked)
				.commit();
	}
}
