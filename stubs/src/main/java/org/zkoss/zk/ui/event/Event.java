/* Stand-in for the web UI framework's event: its name and data. */
package org.zkoss.zk.ui.event;

public class Event {
	private final String name;
	private final Object data;

	/**
	 * Carries no target component, unlike the framework's Event.
	 */
	public Event(String name, Object data) {
		this.name = name;
		this.data = data;
	}

	public String getName() {
		return name;
	}

	public Object getData() {
		return data;
	}
}
