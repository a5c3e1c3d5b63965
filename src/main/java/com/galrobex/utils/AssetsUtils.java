/*
 * Loads images from the app's assets by path, either as a Drawable or as a plain Bitmap. Both
 * methods open the asset stream, decode it with BitmapFactory and close it; an IOException is
 * printed and null is returned.
 */
package com.galrobex.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

public class AssetsUtils {
	/**
	 * Returns null if the asset cannot be opened.
	 */
	public static Drawable getDrawableImage(Context context, String name) {
		AssetManager assets = context.getAssets();
		Drawable d = null;
		try {
			InputStream is = assets.open(name);
			d = new BitmapDrawable(BitmapFactory.decodeStream(is));
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return d;
	}

	public static Bitmap getBitmapImage(Context context, String name) {
		AssetManager assets = context.getAssets();
		Bitmap b = null;
		try {
			InputStream is = assets.open(name);
			// Data that is not a decodable image gives null here without an exception, so callers
			// must check for null in either case.
			b = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return b;
	}

}
