/*
 * Loads the asset font and uses reflection to write it into the named static field of Typeface.
 * Code that later reads that field gets the asset font.
 */
package com.driver.mobility.paya.main;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.reflect.Field;

/**
 * Replaces one of Typeface's static default faces with a font from the assets.
 */
public final class FontsOverride {

    public static void setDefaultFont(Context context, String staticTypefaceFieldName, String fontAssetName) {
        Typeface regular = Typeface.createFromAsset(context.getAssets(), fontAssetName);
        try {
            Field field = Typeface.class.getDeclaredField(staticTypefaceFieldName);
            field.setAccessible(true);
            field.set(null, regular);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // A wrong field name only prints the trace, and the default face stays as it was.
            e.printStackTrace();
        }
    }
}
