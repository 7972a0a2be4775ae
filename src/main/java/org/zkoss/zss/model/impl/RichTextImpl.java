/*
 * Rich text kept as an ordered list of runs, each paired with its font; runs are appended in call
 * order and the plain text is their concatenation.
 */
package org.zkoss.zss.model.impl;

import org.zkoss.zss.model.SFont;
import org.zkoss.zss.model.SRichText;

import java.util.ArrayList;
import java.util.List;

/**
 * Rich text; empty runs are left out.
 */
public class RichTextImpl implements SRichText {
	private record SegmentImpl(String text, SFont font) implements Segment {
		@Override
		public String getText() {
			return text;
		}

		@Override
		public SFont getFont() {
			return font;
		}
	}

	private final List<Segment> segments = new ArrayList<>();

	@Override
	public void addSegment(String text, SFont font) {
		// Null or empty text is dropped, so a run is never empty; adding "ab", "" and "c" keeps
		// two runs and getText gives "abc".
		if (text != null && !text.isEmpty()) {
			segments.add(new SegmentImpl(text, font));
		}
	}

	@Override
	public List<Segment> getSegments() {
		return segments;
	}

	@Override
	public String getText() {
		StringBuilder sb = new StringBuilder();
		segments.forEach(segment -> sb.append(segment.getText()));
		return sb.toString();
	}
}
