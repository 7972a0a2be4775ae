/* Stand-in for the web UI framework's list box: its items are its model's, and so is its selection. */
package org.zkoss.zul;

import org.zkoss.zk.ui.Component;

import java.util.Set;

public class Listbox extends Component {
	private ListModelList<?> model;

	public ListModelList<?> getModel() {
		return model;
	}

	public void setModel(ListModelList<?> model) {
		this.model = model;
	}

	/** The user selects the item of the index. */
	public void select(int index) {
		((ListModelList<Object>) model).setSelection(Set.of(model.get(index)));
	}
}
