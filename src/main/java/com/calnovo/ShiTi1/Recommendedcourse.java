package com.calnovo.ShiTi1;

/**
 * A recommended course; only named as a list element type.
 */
public class Recommendedcourse {
}
