/* Stand-in for the POI fork's boolean value of a formula. */
package org.zkoss.poi.ss.formula.eval;

public final class BoolEval implements ValueEval {
	public static final BoolEval TRUE = new BoolEval(true);
	public static final BoolEval FALSE = new BoolEval(false);

	private final boolean value;

	private BoolEval(boolean value) {
		this.value = value;
	}

	public static BoolEval valueOf(boolean b) {
		return b ? TRUE : FALSE;
	}

	@Override
	public Object getValue() {
		return value;
	}
}
