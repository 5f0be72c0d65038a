/*
 * Holds the key and value strings for an "enable" setting.
 */
package com.zenvirio.dianle;

public class DianleConstant {
	public final static String enableKey = "enable";
	public final static String trueValue = "true";
}
