package io.obrifen.importer;

import io.obrifen.importer.XlsxExtractor.XlsxAlignmentExtractor;
import io.obrifen.importer.XlsxExtractor.XlsxProtectionExtractor;
import io.obrifen.importer.XlsxExtractor.XlsxXfExtractor;

/**
 * A cell format merged with the cell-style format it builds on: what the cell format leaves out
 * comes from its parent.
 */
class XlsxCellXfExtractor extends XlsxXfExtractor {
	private final XlsxXfExtractor _parent;

	XlsxCellXfExtractor(XlsxXfExtractor xf, XlsxXfExtractor parent) {
		super(xf._jsonMap);
		_parent = parent;
	}

	private static <T> T orElse(T own, T parents) {
		return own != null ? own : parents;
	}

	@Override
	Number getNumFmtId() {
		return orElse(super.getNumFmtId(), _parent == null ? null : _parent.getNumFmtId());
	}

	@Override
	Number getFontId() {
		return orElse(super.getFontId(), _parent == null ? null : _parent.getFontId());
	}

	@Override
	Number getFillId() {
		return orElse(super.getFillId(), _parent == null ? null : _parent.getFillId());
	}

	@Override
	Number getBorderId() {
		return orElse(super.getBorderId(), _parent == null ? null : _parent.getBorderId());
	}

	@Override
	XlsxAlignmentExtractor getAlignment() {
		return orElse(super.getAlignment(), _parent == null ? null : _parent.getAlignment());
	}

	@Override
	XlsxProtectionExtractor getProtection() {
		return orElse(super.getProtection(), _parent == null ? null : _parent.getProtection());
	}
}
