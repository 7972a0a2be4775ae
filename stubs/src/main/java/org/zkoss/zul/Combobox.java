/*
 * Stand-in for the web UI framework's combo box: a text and a list of items, whose text is the
 * item's toString; an item whose text the user types becomes the model's selection.
 */
package org.zkoss.zul;

import org.zkoss.zk.ui.Component;

import java.util.Set;

public class Combobox extends Component {
	private ListModelList<?> model;
	private String value = "";

	public ListModelList<?> getModel() {
		return model;
	}

	public void setModel(ListModelList<?> model) {
		this.model = model;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/** The user types the text: an item of that text is selected, else none. */
	public void type(String text) {
		value = text;
		((ListModelList<Object>) model).setSelection(model.stream().filter(item -> text.equals(String.valueOf(item))).limit(1).toList());
	}

	/** The user picks the item of the index. */
	public void select(int index) {
		value = String.valueOf(model.get(index));
		((ListModelList<Object>) model).setSelection(Set.of(model.get(index)));
	}
}
