package com.calnovo.activity;

/**
 * A {data:int} answer (favorite: 1 = done).
 */
public class DcdetailShiTi1 {
    /**
     * A missing data leaves 0, which reads as not done.
     */
    private int data;

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
