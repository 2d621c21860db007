/*
 * A grid tile at column x and row y whose value is 2 unless one is given.
 */
package com.brirerix.android.crazyNumber2048;

public class GridElement {
	public GridElement[] mergedFrom;
	public int x;
	public int y;

	public int value = 2;

	public GridElement() {
	}

	public GridElement(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public GridElement(int x, int y, int value) {
		this.x = x;
		this.y = y;
		this.value = value;
	}
}
