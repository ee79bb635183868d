/*
 * Declares an empty public class with no fields or methods.
 */
package com.TorviTro.Lite;

public class scontrinoxonxoff {
}
