/* Stand-in for the web UI framework's button. */
package org.zkoss.zul;

import org.zkoss.zk.ui.Component;

public class Button extends Component {
	/** The user clicks the button. */
	public void click() {
		fire("onClick");
	}
}
