package com.synetec.handscannerupdate.warehouse;

/**
 * A warehouse that stock can be put into or taken out of.
 */
public class StockStoreBean extends BaseEntity {

    private static final long serialVersionUID = 1L;

    public StockStoreBean(String id, String name) {
        super(id, name);
    }
}
