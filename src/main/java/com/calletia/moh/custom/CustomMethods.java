/*
 * loadBitmap opens the URL, decodes its stream with the given options and returns the bitmap, or
 * null when an IOException occurs or the data cannot be decoded.
 */
package com.calletia.moh.custom;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class CustomMethods {
	public static Bitmap loadBitmap(String url, BitmapFactory.Options options) {
		Bitmap bitmap = null;
		try {
			InputStream input = new URL(url).openStream();
			bitmap = BitmapFactory.decodeStream(input, null, options);
			input.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
}
