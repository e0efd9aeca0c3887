package com.calnovo.ShiTi1;

/**
 * A category of the homepages answer; only named as a list element type.
 */
public class Category {
}
