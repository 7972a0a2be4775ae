/* Stand-in for the web UI framework's execution: the arguments that the view being created gets. */
package org.zkoss.zk.ui;

import java.util.Map;

public class Execution {
	private final Map<?, ?> arg;

	Execution(Map<?, ?> arg) {
		this.arg = arg;
	}

	public Map<?, ?> getArg() {
		return arg;
	}
}
