/*
 * Holds one public string constant, UID, read statically without instantiation.
 */
package org.zkoss.zpoiex;

public class Version {
	/**
	 * As a compile-time constant, callers inline it, so changes need their recompilation.
	 */
	static final public String UID = "3.9.4";
}
