/*
 * Builds an effective cell format: every id, alignment and protection getter returns the cell
 * format's own value and falls back to the cell-style format's value only when the cell format
 * leaves it out. The fallback goes one level deep and uses the parent's plain getters.
 */
package io.obrifen.importer;

import io.obrifen.importer.XlsxExtractor.XlsxAlignmentExtractor;
import io.obrifen.importer.XlsxExtractor.XlsxProtectionExtractor;
import io.obrifen.importer.XlsxExtractor.XlsxXfExtractor;

import java.util.function.Function;

/**
 * A cell format merged with the cell-style format it builds on: what the cell format leaves out
 * comes from its parent.
 */
class XlsxCellXfExtractor extends XlsxXfExtractor {
	private final XlsxXfExtractor _parent;

	XlsxCellXfExtractor(XlsxXfExtractor xf, XlsxXfExtractor parent) {
		// Reuses the cell format's own JSON map, so the super getters read the cell format's
		// attributes.
		super(xf._jsonMap);
		_parent = parent;
	}

	private <T> T orElse(T own, Function<XlsxXfExtractor, T> ofParent) {
		// An own value wins; without a parent, even a null own value is returned. Example: a cell
		// format with no fontId whose parent has fontId 2 reports 2.
		return own != null || _parent == null ? own : ofParent.apply(_parent);
	}

	@Override
	Number getNumFmtId() {
		return orElse(super.getNumFmtId(), XlsxXfExtractor::getNumFmtId);
	}

	@Override
	Number getFontId() {
		return orElse(super.getFontId(), XlsxXfExtractor::getFontId);
	}

	@Override
	Number getFillId() {
		return orElse(super.getFillId(), XlsxXfExtractor::getFillId);
	}

	@Override
	Number getBorderId() {
		return orElse(super.getBorderId(), XlsxXfExtractor::getBorderId);
	}

	@Override
	XlsxAlignmentExtractor getAlignment() {
		return orElse(super.getAlignment(), XlsxXfExtractor::getAlignment);
	}

	@Override
	XlsxProtectionExtractor getProtection() {
		return orElse(super.getProtection(), XlsxXfExtractor::getProtection);
	}
}
