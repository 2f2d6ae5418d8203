/*
 * Drives TrPayUnity against TrPay, whose answer code answerWith sets. Each pay call should reach
 * Unity's object TrPayAgencyGo, method OnPayResult, as "order|result|amount|name", and a toast
 * should show the SDK's text. Unpaid leaves the pay view open and paid closes it. Paying before
 * InitTryPay fails, and codes other than success and failure produce nothing.
 */
package com.torrelio.trysdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.base.bj.trpayjar.domain.TrPayResult;
import com.base.bj.trpayjar.utils.TrPay;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TrPayUnityTest {
    private Activity activity;
    private TrPayUnity unity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // UnityPlayer and TrPay hold static state, so the activity, the message list and the
        // answer code are reset so nothing carries over from another test.
        UnityPlayer.currentActivity = activity;
        UnityPlayer.sentMessages.clear();
        TrPay.answerWith(TrPayResult.RESULT_CODE_FAIL.getId());
        unity = new TrPayUnity();
    }

    private void payEachWay() {
        unity.WxPay("Coins", "W1", 100, "cb", "http://localhost/notify", "u1");
        unity.AliPay("Gems", "A2", 250, "cb", "http://localhost/notify", "u1");
        unity.CallPay("Pass", "C3", 600, "cb", "http://localhost/notify", "u1");
    }

    /**
     * Checks that every message went to the same object and method, and returns only the text
     * parts.
     */
    private List<String> unityLines() {
        List<String> lines = new ArrayList<String>();
        for (String[] message : UnityPlayer.sentMessages) {
            assertEquals("TrPayAgencyGo", message[0]);
            assertEquals("OnPayResult", message[1]);
            lines.add(message[2]);
        }
        return lines;
    }

    @Test
    public void unpaidOrdersReachUnityAsFailuresAndLeaveThePayViewOpen() {
        unity.InitTryPay("key", "channel");
        payEachWay();

        assertEquals(List.of("W1|Pay-Failure|100|Coins", "A2|Pay-Failure|250|Gems",
                "C3|Pay-Failure|600|Pass"), unityLines());
        assertEquals("Not paid", ShadowToast.getTextOfLatestToast());
        // One toast per pay call, three in all.
        assertEquals(3, ShadowToast.shownToastCount());
        // The same activity gives back the plug-in's TrPay instance, whose view an unpaid answer
        // leaves open.
        assertTrue(TrPay.getInstance(activity).isPayViewOpen());
    }

    @Test
    public void paidOrdersReachUnityAsSuccessesAndCloseThePayView() {
        unity.InitTryPay("key", "channel");
        TrPay.answerWith(TrPayResult.RESULT_CODE_SUCC.getId());
        payEachWay();

        assertEquals(List.of("W1|Pay-Succeed|100|Coins", "A2|Pay-Succeed|250|Gems",
                "C3|Pay-Succeed|600|Pass"), unityLines());
        assertEquals("Paid", ShadowToast.getTextOfLatestToast());
        assertFalse(TrPay.getInstance(activity).isPayViewOpen());
    }

    @Test
    public void payingBeforeInitTryPayFails() {
        TrPay.answerWith(TrPayResult.RESULT_CODE_SUCC.getId());
        // Without InitTryPay, TrPay has no app key and answers failure even though success was
        // asked for.
        unity.WxPay("Coins", "W1", 100, "cb", "http://localhost/notify", "u1");

        assertEquals(List.of("W1|Pay-Failure|100|Coins"), unityLines());
        assertEquals("Pay SDK not initialised", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void otherResultCodesReachNeitherToastNorUnity() {
        unity.InitTryPay("key", "channel");
        // 99 is neither the success code 1 nor the failure code 2; TrPay's text would be "Result
        // 99", yet the plug-in sends nothing.
        TrPay.answerWith(99);
        payEachWay();

        assertTrue(UnityPlayer.sentMessages.isEmpty());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void callUnityOnPayResultSendsOneLine() {
        // The amount goes in as text and is joined unchanged with "|".
        unity.CallUnityOnPayResult("A100", "Pay-Succeed", "100", "Coins");

        assertEquals(1, UnityPlayer.sentMessages.size());
        assertArrayEquals(new String[] { "TrPayAgencyGo", "OnPayResult", "A100|Pay-Succeed|100|Coins" },
                UnityPlayer.sentMessages.get(0));
    }
}
