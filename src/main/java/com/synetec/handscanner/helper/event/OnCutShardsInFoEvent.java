/*
 * Carries one int type, set in the constructor and readable only inside this package since there
 * is no getter.
 */
package com.synetec.handscanner.helper.event;

public class OnCutShardsInFoEvent {
    int type;


    public OnCutShardsInFoEvent(int type) {
        this.type = type;
    }
}
