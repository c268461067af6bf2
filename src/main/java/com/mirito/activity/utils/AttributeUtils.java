/*
 * Reads single styled attribute values from an AttributeSet. Each typed getter obtains a
 * TypedArray for the given styleable array, reads the entry at index, and recycles the array in a
 * finally block. Any exception is printed, and the caller's default comes back instead, or null
 * for strings. Each overload that takes a single int wraps it in a one-element array and reads
 * index 0. The sp variants convert the pixel result by the display's scaledDensity.
 */
package com.mirito.activity.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

/**
 * attribute工具类
 *
 */

public class AttributeUtils {

	/**
	 * Private, so the class is used only through its static methods.
	 */
	private AttributeUtils() { }

	public static int getResourceId(Context context, AttributeSet attrs, int[] styleable, 
			int index, int defValue) {
		TypedArray a = null;
		try {
			a = context.obtainStyledAttributes(attrs, styleable);
			// defValue is reused as the result, so it is returned unchanged when the attribute is
			// missing or obtaining the array fails.
			defValue = a.getResourceId(index, defValue);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (a != null) {
				a.recycle();
			}
		}
		return defValue;
	}

	public static int getResourceId(Context context, AttributeSet attrs, int styleable, int defValue) {
		return getResourceId(context, attrs, new int[] { styleable }, 0, defValue);
	}

	public static String getString(Context context, AttributeSet attrs, int[] styleable, int index) {
		TypedArray a = null;
		try {
			a = context.obtainStyledAttributes(attrs, styleable);
			// The finally block still recycles the array after this return value is computed;
			// getString gives null when the attribute is not set.
			return a.getString(index);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (a != null) {
				a.recycle();
			}
		}
		return null;
	}

	public static String getString(Context context, AttributeSet attrs, int resId) {
		return getString(context, attrs, new int[] { resId }, 0);
	}

	public static boolean getBoolean(Context context, AttributeSet attrs, int[] styleable, int index, boolean defValue) {
		TypedArray a = null;
		try {
			a = context.obtainStyledAttributes(attrs, styleable);
			// As with the other getters, a missing attribute yields defValue, and so does a
			// failure caught below.
			return a.getBoolean(index, defValue);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (a != null) {
				a.recycle();
			}
		}

		return defValue;
	}

	public static boolean getBoolean(Context context, AttributeSet attrs, int styleable, boolean defValue) {
		return getBoolean(context, attrs, new int[] { styleable }, 0, defValue);
	}


	public static int getInt(Context context, AttributeSet attrs, int[] styleable, int index, int defValue) {
		TypedArray a = null;
		try {
			a = context.obtainStyledAttributes(attrs, styleable);
			defValue = a.getInt(index, defValue);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (a != null) {
				a.recycle();
			}
		}

		return defValue;
	}

	public static int getInt(Context context, AttributeSet attrs, int styleable, int defValue) {
		return getInt(context, attrs, new int[] { styleable }, 0, defValue);
	}

	public static float getDimension(Context context, AttributeSet attrs, int[] styleable, int index, float defValue) {
		TypedArray a = null;
		try {
			a = context.obtainStyledAttributes(attrs, styleable);
			return a.getDimension(index, defValue);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (a != null) {
				a.recycle();
			}
		}

		return defValue;
	}

	public static float getDimension(Context context, AttributeSet attrs, int styleable, float defValue) {
		return getDimension(context, attrs, new int[] { styleable }, 0, defValue);
	}

	public static int getColor(Context context, AttributeSet attrs, int[] styleable, int index, int defValue) {
		TypedArray a = null;
		try {
			a = context.obtainStyledAttributes(attrs, styleable);
			return a.getColor(index, defValue);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (a != null) {
				a.recycle();
			}
		}

		return defValue;
	}

	public static int getColor(Context context, AttributeSet attrs, int styleable, int defValue) {
		return getColor(context, attrs, new int[] { styleable }, 0, defValue);
	}


	public static float getDimensionInSp(Context context, AttributeSet attrs, int[] styleable, int index, float defValueInPx) {
		// The default is also in pixels and passes through the same conversion, so 30px with a
		// scaledDensity of 2.0 gives 15sp.
		float dimension = getDimension(context, attrs, styleable, index, defValueInPx);
		return pxToSp(context, dimension);
	}

	public static float getDimensionInSp(Context context, AttributeSet attrs, int styleable, float defValueInPx) {
		return getDimensionInSp(context, attrs, new int[] { styleable }, 0, defValueInPx);
	}

	public static float pxToSp(Context context, float pxValue) {
		// scaledDensity includes the user's font scale, unlike density, so the result follows text
		// size settings.
		final float scale = context.getResources().getDisplayMetrics().scaledDensity;
		return pxValue / scale;
	}
}
