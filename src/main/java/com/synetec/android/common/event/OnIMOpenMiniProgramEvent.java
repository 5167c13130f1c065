/*
 * Holds what is needed to open a mini program from the IM page: an originalId and a path, plus an
 * optional rentid and chainid. The three constructors cover none of these, just the two core
 * values, or all four, and setters can fill any field afterwards.
 */
package com.synetec.android.common.event;

/**
 * @Description：IM页面打开小程序事件
 */

public class OnIMOpenMiniProgramEvent {

    private String originalId;

    private String path;

    private String rentid;

    private String chainid;

    public OnIMOpenMiniProgramEvent() {
    }

    /**
     * Leaves rentid and chainid null; use the four-argument form when those are needed.
     */
    public OnIMOpenMiniProgramEvent(String originalId, String path) {
        this.originalId = originalId;
        this.path = path;
    }

    /**
     * rentid and chainid come first here, before originalId and path; all four are Strings, so
     * swapped arguments still compile.
     */
    public OnIMOpenMiniProgramEvent(String rentid,String chainid,String originalId, String path) {
        this.rentid = rentid;
        this.chainid = chainid;
        this.originalId = originalId;
        this.path = path;
    }

    public String getOriginalId() {
        return originalId;
    }

    public void setOriginalId(String originalId) {
        this.originalId = originalId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getRentid() {
        return rentid;
    }

    public void setRentid(String rentid) {
        this.rentid = rentid;
    }

    public String getChainid() {
        return chainid;
    }

    public void setChainid(String chainid) {
        this.chainid = chainid;
    }
}
