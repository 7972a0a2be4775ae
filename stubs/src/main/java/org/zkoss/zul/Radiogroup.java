/* Stand-in for the web UI framework's radio group: which of its radios is checked. */
package org.zkoss.zul;

import org.zkoss.zk.ui.Component;

public class Radiogroup extends Component {
	private int selectedIndex = -1;

	public int getSelectedIndex() {
		return selectedIndex;
	}

	/** Checks the radio of the index; the user picking it does the same. */
	public void setSelectedIndex(int index) {
		selectedIndex = index;
	}
}
