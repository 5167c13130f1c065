/*
 * Groups six common identifiers as public strings: rentId, chainId, userId, userName, userToken
 * and xpartsId.
 */
package com.synetec.handscanner.model.bean;

public class BaseCommParamsBean {
    public String rentId;
    public String chainId;
    public String userId;
    public String userName;
    public String userToken;
    public String xpartsId;

    public BaseCommParamsBean() {
    }

    /**
     * Sets only rentId and chainId; the user, token and xpartsId fields stay null.
     */
    public BaseCommParamsBean(String rentId, String chainId) {
        this.rentId = rentId;
        this.chainId = chainId;
    }

    /**
     * Assigns all six values in declaration order.
     */
    public BaseCommParamsBean(String rentId, String chainId, String userId, String userName, String userToken, String xpartsId) {
        this.rentId = rentId;
        this.chainId = chainId;
        this.userId = userId;
        this.userName = userName;
        this.userToken = userToken;
        this.xpartsId = xpartsId;
    }
}
