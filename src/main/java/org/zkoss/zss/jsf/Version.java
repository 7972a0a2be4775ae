package org.zkoss.zss.jsf;

/**
 * Holds the version string; code compiled against UID inlines its value.
 */
public class Version {
	/**
	 * The version UID.
	 */
	final public static String UID = "5.12.2";
}
