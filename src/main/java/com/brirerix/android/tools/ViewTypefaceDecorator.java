/*
 * Walks a view tree depth-first and gives each TextView it finds the DefaultTypeface font plus
 * subpixel text rendering. Containers are only recursed into, and other leaf views are left
 * unchanged.
 */
package com.brirerix.android.tools;

import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirerix.android.crazyNumber2048.DefaultTypeface;

public class ViewTypefaceDecorator {

	public static void decorate(View v) {
		if (v instanceof ViewGroup) {
			ViewGroup vg = (ViewGroup) v;
			int lenght = vg.getChildCount();
			for (int i = 0; i < lenght; i++) {
				decorate(vg.getChildAt(i));
			}
		} else if (v instanceof TextView) {
			TextView textView = (TextView) v;
			textView.setTypeface(DefaultTypeface.getDefaultTypeFace(v
					.getContext()));
			// ORs in the flag so that the flags already set on the text paint are kept.
			textView.setPaintFlags(textView.getPaintFlags()
					| Paint.SUBPIXEL_TEXT_FLAG);
		}
	}
}
