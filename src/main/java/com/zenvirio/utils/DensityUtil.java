/*
 * Converts between dp and pixels using the display density of the given Context. It also reads
 * screen size from an Activity's default display, including a width ratio against a 480-pixel
 * base.
 */
package com.zenvirio.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * convert dp to px and px to dp
 */
public class DensityUtil {

    public static int dpToPx(Context context, int dp){
        // Rounds half away from zero by adding plus or minus 0.5 before the cast truncates: at
        // density 1.5, 3 dp gives 4.5 + 0.5 = 5 and -3 dp gives -5.
        return (int) ((dp >= 0 ? 1 : -1) * 0.5f + dp * context.getResources().getDisplayMetrics().density);
    }

    public static int pxToDp(Context context, int px){
        return (int) ((px >= 0 ? 1 : -1) * 0.5f + px / context.getResources().getDisplayMetrics().density);
    }

    public static int dpToPx(Context context, float dp){
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 for any sign, so negative input rounds differently from the int overload: -3 dp
        // at 1.5 gives -4.5 + 0.5 = -4.
        return (int) (scale * dp + 0.5f);
    }

    public static int pxToDp(Context context, float px){
        final float scale = context.getResources().getDisplayMetrics().density;
        String info = "densityDpi = "+context.getResources().getDisplayMetrics().densityDpi
                +"density = "+scale
                +"scaledDensity = "+context.getResources().getDisplayMetrics().scaledDensity
                +"density-default = "+DisplayMetrics.DENSITY_DEFAULT
                +"density-high = "+DisplayMetrics.DENSITY_HIGH
                +"density-low = "+DisplayMetrics.DENSITY_LOW
                +"density-medium = "+DisplayMetrics.DENSITY_MEDIUM;
        // Every call writes the density values to the log before converting.
        LogUtil.log(info);
        return (int) (px / scale + 0.5f);
    }
    
    /**
     * 获取屏幕大小
     * @param alt 1:height  0:width
     */
    public static int getScreenSize(Activity activity, int alt){
    	DisplayMetrics dm = new DisplayMetrics();
    	activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
    	if(1 == alt){
    		return dm.heightPixels;
    	}else if(0 == alt){
    		return dm.widthPixels;
    	}
    	// Any alt other than 0 or 1 yields 0.
    	return 0;
    }
    
    public static int getScreenWidth(Activity activity){
    	return getScreenSize(activity, 0);
    }
    
    public static int getScreenHeight(Activity activity){
    	return getScreenSize(activity, 1);
    }

    /**
     * 以480宽屏为基准获取缩放比例
     */
    public static float getScreenScale(Activity activity){
        int width = getScreenSize(activity, 0);
        // A 720-pixel-wide screen gives 1.5.
        return (float)width/480;
    }
}
