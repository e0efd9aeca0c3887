package com.calnovo.ShiTi1;

/** A watched-history row (LiShiAdapter3): cover, title and subtitle; the same row as ShiTl2. */
public class ShiTl3 extends ShiTl2 {
}
