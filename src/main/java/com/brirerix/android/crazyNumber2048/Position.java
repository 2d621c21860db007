/*
 * A plain mutable pair of public x and y coordinates.
 */
package com.brirerix.android.crazyNumber2048;

public class Position {
	public int x;
	public int y;
}
