/*
 * Loads the font asset once and caches it in a static field shared by all callers; later calls
 * reuse it and ignore their context.
 */
package com.brirerix.android.crazyNumber2048;

import android.content.Context;
import android.graphics.Typeface;

public class DefaultTypeface {

    public static Typeface defaultTypeFace;
    
    public static Typeface getDefaultTypeFace(Context context) {
        if(defaultTypeFace == null) {
            synchronized (DefaultTypeface.class) {
                defaultTypeFace = Typeface.createFromAsset(context.getAssets(), "junegull_rg.ttf");
            }
        }
        return defaultTypeFace;
    }
}
