/*
 * Immutable hyperlink whose type, address and label are fixed at construction and only read
 * afterwards. The constructor stores all three as given, nulls included.
 */
package org.zkoss.zss.model;

/**
 * A cell's hyperlink: its kind, address and label.
 */
public class SHyperlink {
	public enum HyperlinkType {
		URL, DOCUMENT, EMAIL, FILE
	}

	private final HyperlinkType type;
	private final String address;
	private final String label;

	public SHyperlink(HyperlinkType type, String address, String label) {
		this.type = type;
		this.address = address;
		this.label = label;
	}

	public HyperlinkType getType() {
		return type;
	}

	public String getAddress() {
		return address;
	}

	public String getLabel() {
		return label;
	}
}
