/*
 * Pairs a filter column's value with the text that shows it. Equality and hashing use the value
 * only, so entries with the same value but different text collapse into one in a set.
 */
package org.zkoss.zss.range.impl;

import java.util.Objects;

/**
 * A distinct value of a filter column and the text that shows it.
 */
public class FilterRowInfo {
	private final Object value;
	private final String display;

	public FilterRowInfo(Object value, String display) {
		this.value = value;
		this.display = display;
	}

	public Object getValue() {
		return value;
	}

	public String getDisplay() {
		return display;
	}

	@Override
	public String toString() {
		return display;
	}

	@Override
	public boolean equals(Object o) {
		// Two null values count as equal.
		return o instanceof FilterRowInfo info && Objects.equals(info.value, value);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(value);
	}
}
