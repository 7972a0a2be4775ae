/*
 * Maps number-format ids to format codes: the file's own numFmt entries first, then the ones POI's
 * BuiltinFormats defines.
 */
package io.obrifen.importer;

import org.apache.poi.ss.usermodel.BuiltinFormats;

import java.util.HashMap;
import java.util.Map;

/**
 * Number formats by id: the file's own, then the built-in ones of the file format.
 */
class NumFmts {
	private final Map<Integer, String> numFmts = new HashMap<>();

	void addNumFmt(String formatCode, int numFmtId) {
		numFmts.put(numFmtId, formatCode);
	}

	/** The format code, or null for an id that is neither the file's nor built in. */
	String getNumFmtAt(int numFmtId) {
		String formatCode = numFmts.get(numFmtId);
		return formatCode != null ? formatCode : BuiltinFormats.getBuiltinFormat(numFmtId);
	}

	boolean isBuiltIn(int numFmtId) {
		// An id counts as built in only when POI knows it and the file leaves it alone or
		// redefines it with the same code: id 0 with no file entry is built in, but id 0 mapped by
		// the file to "0.00" is not.
		return BuiltinFormats.getBuiltinFormat(numFmtId) != null
				&& (!numFmts.containsKey(numFmtId) || numFmts.get(numFmtId).equals(BuiltinFormats.getBuiltinFormat(numFmtId)));
	}
}
