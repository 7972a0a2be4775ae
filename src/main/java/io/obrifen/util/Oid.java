/*
 * Each call returns a fresh random type-4 UUID as 36-character text.
 */
package io.obrifen.util;

import java.util.UUID;

/**
 * Makes object ids that are unique for the life of the program.
 */
public class Oid {
	public static String nextOid() {
		return UUID.randomUUID().toString();
	}
}
