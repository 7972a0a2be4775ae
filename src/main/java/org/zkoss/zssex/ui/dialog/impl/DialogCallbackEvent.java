/*
 * Carries a dialog's result to its caller as an event whose data is a map with string keys.
 */
package org.zkoss.zssex.ui.dialog.impl;

import org.zkoss.zk.ui.event.Event;

import java.util.Map;

/**
 * What a dialog hands back to its caller: onOK with the dialog's data, or onCancel.
 */
public class DialogCallbackEvent extends Event {
	public DialogCallbackEvent(String name, Map<String, Object> data) {
		super(name, data);
	}

	@Override
	@SuppressWarnings("unchecked")
	public Map<String, Object> getData() {
		// The cast holds because the only constructor takes such a map.
		return (Map<String, Object>) super.getData();
	}
}
