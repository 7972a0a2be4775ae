/* Stand-in for the web UI framework's list model: a list with a selection. */
package org.zkoss.zul;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public class ListModelList<E> extends ArrayList<E> {
	private static final long serialVersionUID = 1L;
	private final Set<E> selection = new LinkedHashSet<>();

	public ListModelList() {
	}

	public ListModelList(Collection<? extends E> items) {
		super(items);
	}

	public Set<E> getSelection() {
		// Returns the live set, where the framework's model gives an unmodifiable view.
		return selection;
	}

	public void setSelection(Collection<? extends E> items) {
		selection.clear();
		selection.addAll(items);
	}
}
