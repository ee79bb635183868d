/*
 * Declares a class whose static getObject returns its own Class object.
 */
package com.TorviTro.Lite;

public class printersetup {
public static Class<?> getObject() {
		return printersetup.class;
	}
}
