/*
 * Stand-in for the web UI framework's annotation: listens to events of the view's components,
 * as "onClick=#okBtn; onOK=window" (an event and a selector, #id or a tag name).
 */
package org.zkoss.zk.ui.select.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Listen {
	String value();
}
