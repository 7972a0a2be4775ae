/*
 * Lets JSONValue write any other value by asking it for its text.
 */
package io.obrifen.json;

/**
 * An object that writes itself as JSON text.
 */
public interface JSONAware {
	String toJSONString();
}
