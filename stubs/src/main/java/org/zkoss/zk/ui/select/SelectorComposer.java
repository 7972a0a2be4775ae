/*
 * Stand-in for the web UI framework's composer: doAfterCompose wires the @Wire fields to the
 * components of their names and makes the @Listen methods listen to their events.
 */
package org.zkoss.zk.ui.select;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.select.annotation.Listen;
import org.zkoss.zk.ui.select.annotation.Wire;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class SelectorComposer<T extends Component> implements Serializable {
	private static final long serialVersionUID = 1L;

	public void doAfterCompose(T comp) throws Exception {
		for (Class<?> type = getClass(); type != SelectorComposer.class; type = type.getSuperclass()) {
			for (Field field : type.getDeclaredFields()) {
				if (field.isAnnotationPresent(Wire.class)) {
					field.setAccessible(true);
					field.set(this, comp.getFellow(field.getName()));
				}
			}
			for (Method method : type.getDeclaredMethods()) {
				Listen listen = method.getAnnotation(Listen.class);
				if (listen != null) {
					for (String pair : listen.value().split(";")) {
						if (!pair.isBlank()) {
							String[] parts = pair.split("=");
							String selector = parts[1].trim();
							// Only #id or the root's own tag is matched, unlike the framework's
							// CSS-like selectors.
							Component target = selector.startsWith("#") ? comp.getFellow(selector.substring(1))
									: selector.equals(comp.getTag()) ? comp : null;
							if (target == null) {
								throw new IllegalStateException("No component for " + selector);
							}
							method.setAccessible(true);
							target.addEventListener(parts[0].trim(), event -> method.invoke(this,
									method.getParameterCount() == 0 ? new Object[0] : new Object[]{event}));
						}
					}
				}
			}
		}
	}
}
