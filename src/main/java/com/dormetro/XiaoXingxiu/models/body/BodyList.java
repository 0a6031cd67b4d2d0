/*
 * Generic paged-list holder with plain getters and setters: a total count, an np value and the
 * list of items, used as a response body type.
 */
package com.dormetro.XiaoXingxiu.models.body;

import java.util.List;

public class BodyList<T> {
    private int total;
    private int np;
    private List<T> list;

    public void setTotal(int total) {
        this.total = total;
    }

    public void setNp(int np) {
        this.np = np;
    }

    public int getTotal() {
        return total;
    }

    public int getNp() {
        return np;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
