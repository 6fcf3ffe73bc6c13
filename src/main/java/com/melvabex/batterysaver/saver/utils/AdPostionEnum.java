/*
 * Declares an enum with no constants, so it has no values.
 */
package com.melvabex.batterysaver.saver.utils;

public enum AdPostionEnum {
}
