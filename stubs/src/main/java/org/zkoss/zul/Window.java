/* Stand-in for the web UI framework's window; a modal one stays where getModal finds it until it is detached. */
package org.zkoss.zul;

import org.zkoss.zk.ui.Component;

public class Window extends Component {
	private static Window modal;

	public void doModal() {
		modal = this;
	}

	/** The modal window that is open, or null. */
	public static Window getModal() {
		return modal;
	}

	@Override
	public void detach() {
		super.detach();
		if (modal == this) {
			modal = null;
		}
	}
}
