/* Stand-in for the POI fork's evaluated formula value. */
package org.zkoss.poi.ss.formula.eval;

public interface ValueEval {
	/** The value as the book model holds it: a Double, String, Boolean or an error code. */
	Object getValue();
}
