package org.zkoss.zpoiex;

public class Version {
    /**
     * Compile-time constant that callers inline, so recompile them after changing it.
     */
    public final static String UID = "3.8.1";
}
