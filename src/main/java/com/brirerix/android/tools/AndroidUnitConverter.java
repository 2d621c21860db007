package com.brirerix.android.tools;

import android.content.Context;
import android.util.DisplayMetrics;

public class AndroidUnitConverter {

	/**
	 * Converts density independent pixels to the screen's pixels.
	 */
	public static float convertDpToPixel(float dp, Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// DENSITY_DEFAULT is 160, so 10 dp at 320 dpi gives 20 px.
		return dp * metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT;
	}
}
