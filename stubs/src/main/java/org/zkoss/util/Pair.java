/* Stand-in for the utility library's pair of two values. */
package org.zkoss.util;

public class Pair<X, Y> {
	public final X x;
	public final Y y;

	public Pair(X x, Y y) {
		this.x = x;
		this.y = y;
	}
}
