/*
 * Stand-in for the pay SDK's entry point (com.base.bj.trpayjar), a billing service that can't be
 * had here. It calls no address and answers unpaid: each pay call hands its listener
 * RESULT_CODE_FAIL with the request's own order, amount and name. Only a test's own call to
 * answerWith may make it answer another code, such as paid.
 */
package com.base.bj.trpayjar.utils;

import android.app.Activity;

import com.base.bj.trpayjar.domain.TrPayResult;
import com.base.bj.trpayjar.listener.PayResultListener;

public class TrPay {
    private static final int PAY_TYPE_CHOSEN = 0;
    private static final int PAY_TYPE_WX = 1;
    private static final int PAY_TYPE_ALI = 2;

    private static TrPay instance;
    private static int answerCode = TrPayResult.RESULT_CODE_FAIL.getId();

    private Activity activity;
    private String appKey;
    private boolean payViewOpen = false;

    /** One SDK per activity: another activity starts with an SDK that isn't initialised. */
    public static synchronized TrPay getInstance(Activity activity) {
        if (instance == null || instance.activity != activity) {
            instance = new TrPay();
            instance.activity = activity;
        }
        return instance;
    }

    /** For tests only: the result code that later pay calls answer. */
    public static void answerWith(int resultCode) {
        answerCode = resultCode;
    }

    public void initPaySdk(String appKey, String channel) {
        this.appKey = appKey;
    }

    public boolean isPayViewOpen() {
        return this.payViewOpen;
    }

    public void closePayView() {
        this.payViewOpen = false;
    }

    public void callWxPay(String tradeName, String outTradeNo, int total, String callBackParams,
            String notifyUrl, String userId, PayResultListener listener) {
        pay(PAY_TYPE_WX, tradeName, outTradeNo, total, listener);
    }

    public void callAlipay(String tradeName, String outTradeNo, int total, String callBackParams,
            String notifyUrl, String userId, PayResultListener listener) {
        pay(PAY_TYPE_ALI, tradeName, outTradeNo, total, listener);
    }

    public void callPay(String tradeName, String outTradeNo, int total, String callBackParams,
            String notifyUrl, String userId, PayResultListener listener) {
        pay(PAY_TYPE_CHOSEN, tradeName, outTradeNo, total, listener);
    }

    private void pay(int payType, String tradeName, String outTradeNo, int total,
            PayResultListener listener) {
        int code = this.appKey == null ? TrPayResult.RESULT_CODE_FAIL.getId() : answerCode;
        String text = this.appKey == null ? "Pay SDK not initialised"
                : code == TrPayResult.RESULT_CODE_SUCC.getId() ? "Paid"
                : code == TrPayResult.RESULT_CODE_FAIL.getId() ? "Not paid" : "Result " + code;
        this.payViewOpen = true;
        listener.onPayFinish(this.activity, outTradeNo, code, text, payType, Long.valueOf(total),
                tradeName);
    }
}
