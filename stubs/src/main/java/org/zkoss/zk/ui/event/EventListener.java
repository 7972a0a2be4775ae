/* Stand-in for the web UI framework's event listener. */
package org.zkoss.zk.ui.event;

public interface EventListener<T extends Event> {
	void onEvent(T event) throws Exception;
}
