package com.calnovo.ShiTi1;

import com.calnovo.activity.DcdetailShiTi1;

/**
 * The addtofans answer {data:int} (1 = followed); the same shape as DcdetailShiTi1.
 */
public class DetaShiTi2 extends DcdetailShiTi1 {
}
