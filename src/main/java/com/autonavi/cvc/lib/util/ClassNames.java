/*
 * Splits a dotted class name at its last dot into a simple name and a package name.
 */
package com.autonavi.cvc.lib.util;

/**
 * java.lang.Class帮助类
 */
public final class ClassNames {
	
	public static String getSimpleName(String fullName) {
		return getSimpleNameOr(fullName, "");
	}
	
	public static String getSimpleNameOr(String fullName, String def) {
		String simpleName = def;
		if (fullName != null && fullName.length() > 0) {
			int i = fullName.lastIndexOf('.');
			// No dot or a trailing dot keeps def, so "a.b." gives def and "a.B" gives "B".
			if (i >= 0 && i < fullName.length() - 1)
				simpleName = fullName.substring(i + 1);
		}
		return simpleName;
	}
	
	public static String getPackageName(String fullName) {
		String packageName = fullName;
		if (fullName != null && fullName.length() > 0) {
			int i = fullName.lastIndexOf('.');
			// With no dot the input comes back unchanged, so "Foo" stays "Foo", while "a.b.C"
			// gives "a.b".
			if (i >= 0 && i < fullName.length())
				packageName = fullName.substring(0, i);
		}
		return packageName;
	}
}
