/*
 * Returns the system's internal telephony interface by reflection, from either a Context or a
 * TelephonyManager; any reflection failure is thrown to the caller.
 */
package com.zenvirio.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.android.internal.telephony.ITelephony;

import java.lang.reflect.Method;

/**
 * Reaches the hidden telephony interface through TelephonyManager's private getITelephony.
 */
public class PhoneUtil {

    public static ITelephony getITelephony(Context context) throws Exception {
        return getITelephony((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
    }

    public static ITelephony getITelephony(TelephonyManager manager) throws Exception {
        Method method = TelephonyManager.class.getDeclaredMethod("getITelephony");
        // Needed because getITelephony is not public; without it, invoke throws
        // IllegalAccessException.
        method.setAccessible(true);
        return (ITelephony) method.invoke(manager);
    }
}
