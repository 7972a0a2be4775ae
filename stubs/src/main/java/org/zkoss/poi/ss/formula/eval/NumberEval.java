/* Stand-in for the POI fork's number value of a formula. */
package org.zkoss.poi.ss.formula.eval;

public final class NumberEval implements ValueEval {
	private final double value;

	public NumberEval(double value) {
		this.value = value;
	}

	@Override
	public Object getValue() {
		return value;
	}
}
