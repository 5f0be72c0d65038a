/*
 * Empty Activity subclass; it adds no members to Activity.
 */
package com.zenvirio.ui.wxapi;

import android.app.Activity;

public class WXEntryActivity extends Activity{

}
