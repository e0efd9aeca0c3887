package com.calnovo.ShiTi1;

/**
 * A sub-category chip: its name and id, the position it was picked at (jl) and a picked flag (b).
 */
public class SHTL2 {
    private String name;
    private String cid;
    private int jl;
    private boolean b;

    /**
     * jl starts at 0 and b at false. setJl and setB later record where and whether the chip was
     * picked.
     */
    public SHTL2(String name, String cid) {
        this.name = name;
        this.cid = cid;
    }

    public String getName() {
        return name;
    }

    public int getJl() {
        return jl;
    }

    public void setJl(int jl) {
        this.jl = jl;
    }

    public boolean isB() {
        return b;
    }

    public void setB(boolean b) {
        this.b = b;
    }
}
