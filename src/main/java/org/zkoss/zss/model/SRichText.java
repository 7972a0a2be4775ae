/*
 * Rich text built by appending segments, each a run of text with an optional font.
 */
package org.zkoss.zss.model;

import java.util.List;

/**
 * Text in runs, each with its own font or none.
 */
public interface SRichText {
	interface Segment {
		String getText();

		SFont getFont();
	}

	void addSegment(String text, SFont font);

	List<Segment> getSegments();

	/** The runs' text joined. */
	String getText();
}
