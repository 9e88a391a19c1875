/*
 * Stand-in for the cookie set of an outside (obfuscated) library that is not available:
 * cookie name to value, kept in order and serializable so that it can be stored.
 */
package com.b.a.a.a;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class c extends LinkedHashMap<String, String> implements Serializable {
	private static final long serialVersionUID = 1L;
}
