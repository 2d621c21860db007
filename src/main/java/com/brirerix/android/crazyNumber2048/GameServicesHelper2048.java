/*
 * An empty class with no fields or methods, holding no state or behaviour.
 */
package com.brirerix.android.crazyNumber2048;

public class GameServicesHelper2048 {
}
