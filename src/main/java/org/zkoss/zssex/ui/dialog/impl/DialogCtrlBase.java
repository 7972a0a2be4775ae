/*
 * Binds a modal window's controller to a callback found in the arguments of the execution that
 * created the window, then lets subclasses report a result and close the window. The caller builds
 * the arguments with newArg, and a subclass builds its result map with newMap and newEntry.
 * doAfterCompose must run before postCallback or detach, since it sets both the window and the
 * callback.
 */
package org.zkoss.zssex.ui.dialog.impl;

import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.select.SelectorComposer;
import org.zkoss.zul.Window;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The controller of a modal dialog: it gets its caller's callback among the view's arguments,
 * and hands the caller a DialogCallbackEvent when the dialog closes.
 */
public class DialogCtrlBase extends SelectorComposer<Window> {
	private static final long serialVersionUID = 1L;
	public static final String ARG_CALLBACK = "callback";

	private Window dialog;
	private EventListener<DialogCallbackEvent> callback;

	/** The view's arguments, holding the callback. */
	protected static Map<Object, Object> newArg(EventListener<DialogCallbackEvent> callback) {
		Map<Object, Object> arg = new HashMap<>();
		arg.put(ARG_CALLBACK, callback);
		return arg;
	}

	@SafeVarargs
	protected static Map<String, Object> newMap(Map.Entry<String, Object>... entries) {
		// A LinkedHashMap keeps the entries in call order; a repeated name keeps its last value.
		Map<String, Object> map = new LinkedHashMap<>();
		for (Map.Entry<String, Object> entry : entries) {
			map.put(entry.getKey(), entry.getValue());
		}
		return map;
	}

	protected static Map.Entry<String, Object> newEntry(String name, Object value) {
		return new AbstractMap.SimpleEntry<>(name, value);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void doAfterCompose(Window comp) throws Exception {
		super.doAfterCompose(comp);
		dialog = comp;
		// The callback is read once, at compose time, from the current execution, so the window
		// must be created with the newArg map in that same execution. Without that map the
		// callback is null and postCallback does nothing.
		callback = (EventListener<DialogCallbackEvent>) Executions.getCurrent().getArg().get(ARG_CALLBACK);
	}

	/** Hands the caller the event of the name and data. */
	protected void postCallback(String name, Map<String, Object> data) {
		if (callback != null) {
			try {
				callback.onEvent(new DialogCallbackEvent(name, data));
			} catch (Exception ex) {
				// Checked exceptions from the listener are rethrown unchecked, so subclasses need
				// not declare them.
				throw new IllegalStateException(ex);
			}
		}
	}

	/** Closes the dialog. */
	protected void detach() {
		dialog.detach();
	}
}
