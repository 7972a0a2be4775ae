/* Stand-in for the POI fork's text value of a formula. */
package org.zkoss.poi.ss.formula.eval;

public final class StringEval implements ValueEval {
	private final String value;

	public StringEval(String value) {
		this.value = value;
	}

	@Override
	public Object getValue() {
		return value;
	}
}
