/*
 * Like BaseBodyBean, wraps a parameter object under a source field preset to "Android", and adds a
 * private paging query.
 */
package com.synetec.handscanner.model.bean;

public class BaseBodyListBean<T> {
    public String source = "Android";
    private T parameteres;
    private BaseBodyPageBean query;

    public BaseBodyListBean() {
    }

    public BaseBodyListBean(T t) {
        parameteres = t;
    }

    /**
     * Only this constructor creates query. For example, (p, 1, 20) gives current 1 and size 20;
     * the other constructors leave query null.
     */
    public BaseBodyListBean(T t, int current, int pageSize) {
        parameteres = t;
        if (query == null) query = new BaseBodyPageBean();
        query.current = current;
        query.size = pageSize;
    }

    public T getParameteres() {
        return parameteres;
    }

    public void setParameteres(T parameteres) {
        this.parameteres = parameteres;
    }
}
