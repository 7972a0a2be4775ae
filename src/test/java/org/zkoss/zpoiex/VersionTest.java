/*
 * Pins the version strings that both Version classes report.
 */
package org.zkoss.zpoiex;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class VersionTest {
	@Test
	void versionConstants() {
		assertEquals("3.9.4", Version.UID);
		assertEquals("5.12.2", org.zkoss.zss.jsf.Version.UID);
	}
}
