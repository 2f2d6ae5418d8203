/*
 * Stand-in for the pay SDK's result codes (com.base.bj.trpayjar), a billing service that can't be
 * had here.
 */
package com.base.bj.trpayjar.domain;

public enum TrPayResult {
    RESULT_CODE_SUCC(1),
    RESULT_CODE_FAIL(2);

    private final int id;

    TrPayResult(int id) {
        this.id = id;
    }

    public int getId() {
        return this.id;
    }
}
