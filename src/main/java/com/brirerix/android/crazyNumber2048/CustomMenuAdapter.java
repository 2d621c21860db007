/*
 * Supplies menu rows from a string array, inflating each through the menu_item layout and then
 * passing the row view to ViewTypefaceDecorator. The decoration runs on every getView call, so new
 * and recycled rows alike get it.
 */
package com.brirerix.android.crazyNumber2048;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.brirerix.android.tools.ViewTypefaceDecorator;

/**
 * One row per menu entry, shown in the game's font.
 */
public class CustomMenuAdapter extends ArrayAdapter<String> {

	public CustomMenuAdapter(Context context, String[] items) {
		super(context, R.layout.menu_item, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		ViewTypefaceDecorator.decorate(view);
		return view;
	}
}
