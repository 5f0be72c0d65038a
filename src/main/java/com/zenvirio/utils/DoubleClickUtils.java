/*
 * Treats a call within 500 ms of the last accepted one as a fast repeat; repeats leave the stored
 * time unchanged.
 */
package com.zenvirio.utils;

public class DoubleClickUtils {
    private static long lastClickTime;

    /**
     * 判断是不是快速(短时间内很多点击)双击
     */
    public static boolean isFastDoubleClick(){
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if(timeD < 500){
            return true;
        }
        lastClickTime = time;
        return  false;
    }
}
