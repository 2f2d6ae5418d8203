/*
 * Stand-in for the pay SDK's result callback (com.base.bj.trpayjar), a billing service that can't
 * be had here.
 */
package com.base.bj.trpayjar.listener;

import android.content.Context;

public interface PayResultListener {
    void onPayFinish(Context context, String outTradeNo, int resultCode, String resultString,
            int payType, Long amount, String tradeName);
}
