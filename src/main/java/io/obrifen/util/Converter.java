/*
 * Maps between zero-based indexes and A1 text. numToAbc and rangeToA1 write letters and numbers,
 * while a1ToRef strips the sheet and the dollar signs and toRowCol reads each end into a Ref.
 */
package io.obrifen.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Conversions between A1 references, column letters and Ref areas.
 */
public class Converter {
	@SafeVarargs
	public static <T> List<T> asList(T... items) {
		// Copies the items into an ArrayList, so unlike Arrays.asList the result can grow.
		return new ArrayList<>(Arrays.asList(items));
	}

	/** 0 gives "A", 25 "Z", 26 "AA". */
	public static String numToAbc(int col) {
		StringBuilder sb = new StringBuilder();
		// Uses base 26 with no zero digit: col 27 gives n 28, which yields the letters B and then
		// A, so "AB".
		for (int n = col + 1; n > 0; n = (n - 1) / 26) {
			sb.insert(0, (char) ('A' + (n - 1) % 26));
		}
		return sb.toString();
	}

	/** The A1 text of a zero-based row and column, e.g. (2, 1) gives "B3". */
	public static String rangeToA1(int row, int col) {
		return numToAbc(col) + (row + 1);
	}

	/**
	 * Reads "B2", "$A$1:$C$4", "Sheet1!A1:B2", a whole-column "A:C" or a whole-row "1:3" area; a
	 * missing bound reaches the sheet's edge.
	 */
	public static Ref a1ToRef(String a1) {
		// The last '!' ends the sheet part; with none, bang is -1 and the whole text is read.
		int bang = a1.lastIndexOf('!');
		String[] ends = a1.substring(bang + 1).replace("$", "").split(":");
		int[] first = toRowCol(ends[0], 0, 0);
		int[] last = ends.length > 1 ? toRowCol(ends[1], Ref.MAX_ROW - 1, Ref.MAX_COL - 1) : first;
		return new Ref(first[0], first[1], last[0], last[1]);
	}

	// {row, col}; a part with no letters or no digits takes the given row or column
	private static int[] toRowCol(String ref, int noRow, int noCol) {
		int i = 0;
		int col = 0;
		while (i < ref.length() && Character.isLetter(ref.charAt(i))) {
			// Letters count from A as 1, so "AB" gives 28, which becomes column index 27.
			col = col * 26 + (Character.toUpperCase(ref.charAt(i)) - 'A' + 1);
			i++;
		}
		String digits = ref.substring(i);
		return new int[]{digits.isEmpty() ? noRow : Integer.parseInt(digits) - 1, i == 0 ? noCol : col - 1};
	}

	/** The areas of a space-separated list such as a sqref attribute. */
	public static List<Ref> toRefs(String sqref) {
		List<Ref> refs = new ArrayList<>();
		// Blank input still yields one part, "", which a1ToRef reads as A1.
		for (String part : sqref.trim().split("\\s+")) {
			refs.add(a1ToRef(part));
		}
		return refs;
	}
}
