package com.calnovo.ShiTi1;

import java.util.ArrayList;

/**
 * The homepages answer, read with fastjson: {"data":{"carouselfigure":[{"img","courseid"}], ...}}.
 */
public class HomepageData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private ArrayList<Carouselfigure> carouselfigure;

        public ArrayList<Carouselfigure> getCarouselfigure() {
            return carouselfigure;
        }

        public void setCarouselfigure(ArrayList<Carouselfigure> carouselfigure) {
            this.carouselfigure = carouselfigure;
        }

        /** A carousel page: the top-level Carouselfigure (img, courseid), made empty for fastjson. */
        public static class Carouselfigure extends com.calnovo.ShiTi1.Carouselfigure {
            /**
             * fastjson needs a no-argument constructor to build each element. The superclass has
             * only a two-argument one, so img and courseid start as null.
             */
            public Carouselfigure() {
                super(null, null);
            }
        }
    }
}
