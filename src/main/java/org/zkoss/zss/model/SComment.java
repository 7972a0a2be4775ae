/*
 * Holds a cell comment's author, its visibility and its text, which is either plain or rich. Once
 * set up, a rich text shadows the plain text in getText. setText discards the rich text again, so
 * whichever of the two calls came last wins.
 */
package org.zkoss.zss.model;

import org.zkoss.zss.model.impl.RichTextImpl;

/**
 * A cell's comment: its text, plain or rich, its author and whether it always shows.
 */
public class SComment {
	private String text;
	private SRichText richText;
	private String author;
	private boolean visible;

	public String getText() {
		return richText != null ? richText.getText() : text;
	}

	public void setText(String text) {
		this.text = text;
		this.richText = null;
	}

	/** Gives the comment a new, empty rich text and answers it. */
	public SRichText setupRichText() {
		richText = new RichTextImpl();
		return richText;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}
}
