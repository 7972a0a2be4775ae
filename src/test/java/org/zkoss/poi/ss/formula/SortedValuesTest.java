/*
 * Checks that SortedValues records each value against the rows holding it, and that search gives
 * the smallest such row inside an inclusive range, or -1. Numbers, strings and booleans never
 * match one another.
 */
package org.zkoss.poi.ss.formula;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class SortedValuesTest {
	@Test
	void searchFindsSmallestRowInRange() {
		SortedValues values = new SortedValues();
		for (int row : new int[]{2, 5, 9, 14}) {
			values.addValue(3.0, row);
		}
		values.addValue("pen", 4);
		values.addValue(true, 6);
		values.addValue(true, 8);

		// Rows 2, 5, 9 and 14 hold 3.0; inside 4 to 10 the smallest of these is 5.
		assertEquals(5, values.search(3.0, 4, 10));
		assertEquals(2, values.search(3.0, 0, 20));
		assertEquals(14, values.search(3.0, 10, 20));
		assertEquals(-1, values.search(3.0, 10, 13));
		// Both ends of the range count, so the one-row range 4 to 4 finds row 4.
		assertEquals(4, values.search("pen", 4, 4));
		assertEquals(-1, values.search("pen", 5, 9));
		assertEquals(8, values.search(true, 7, 9));
	}

	@Test
	void missingKeyOrKindGivesMinusOne() {
		SortedValues values = new SortedValues();
		values.addValue(1.0, 1);
		assertEquals(-1, values.search(2.0, 0, 10));
		assertEquals(-1, values.search("1", 0, 10));
		assertEquals(-1, values.search(false, 0, 10));
	}
}
