/* Stand-in for the web UI framework's event: its name, target and data. */
package org.zkoss.zk.ui.event;

import org.zkoss.zk.ui.Component;

public class Event {
	private final String name;
	private final Component target;
	private final Object data;

	public Event(String name, Component target, Object data) {
		this.name = name;
		this.target = target;
		this.data = data;
	}

	public String getName() {
		return name;
	}

	public Component getTarget() {
		return target;
	}

	public Object getData() {
		return data;
	}
}
