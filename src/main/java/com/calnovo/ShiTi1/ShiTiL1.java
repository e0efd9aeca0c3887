/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.calnovo.ShiTi1;

public class ShiTiL1 {
}
