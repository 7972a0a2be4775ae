/* Stand-in for the web UI framework's component: its tag, id, attributes, children and event listeners. */
package org.zkoss.zk.ui;

import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Component {
	private String tag;
	private String id;
	private Component parent;
	private final List<Component> children = new ArrayList<>();
	private final Map<String, String> attributes = new HashMap<>();
	private final Map<String, List<EventListener<Event>>> listeners = new HashMap<>();

	/** The view's element name, e.g. window. */
	public String getTag() {
		return tag;
	}

	void setTag(String tag) {
		this.tag = tag;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		// No clash check, unlike ZK.
		this.id = id;
	}

	/** An attribute that the view gave, e.g. label. */
	public String getAttribute(String name) {
		return attributes.get(name);
	}

	void setAttribute(String name, String value) {
		attributes.put(name, value);
	}

	public void appendChild(Component child) {
		// A child already under another parent stays in that list too; ZK would move it.
		child.parent = this;
		children.add(child);
	}

	public void detach() {
		if (parent != null) {
			parent.children.remove(this);
			parent = null;
		}
	}

	/** The component of the id in this one's tree, or null. */
	public Component getFellow(String id) {
		if (id.equals(this.id)) {
			return this;
		}
		for (Component child : children) {
			Component found = child.getFellow(id);
			if (found != null) {
				return found;
			}
		}
		// Null for an unknown id, where ZK's getFellow throws ComponentNotFoundException.
		return null;
	}

	public void addEventListener(String name, EventListener<Event> listener) {
		listeners.computeIfAbsent(name, k -> new ArrayList<>()).add(listener);
	}

	/** Sends the event to this component's listeners of its name, at once. */
	public void fire(String name) {
		for (EventListener<Event> listener : new ArrayList<>(listeners.getOrDefault(name, List.of()))) {
			try {
				listener.onEvent(new Event(name, null));
			} catch (Exception ex) {
				throw new IllegalStateException(ex);
			}
		}
	}
}
