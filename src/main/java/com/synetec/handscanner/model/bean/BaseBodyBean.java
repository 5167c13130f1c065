/*
 * Wraps one parameter object of any type with a source field preset to "Android"; the no-arg
 * constructor leaves parameteres null.
 */
package com.synetec.handscanner.model.bean;

public class BaseBodyBean<T> {
    public String source = "Android";
    private T parameteres;

    public BaseBodyBean() {
    }

    public BaseBodyBean(T t) {
        parameteres = t;
    }

    public T getParameteres() {
        return parameteres;
    }

    public void setParameteres(T parameteres) {
        this.parameteres = parameteres;
    }
}
