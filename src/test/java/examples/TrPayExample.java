/*
 * Drives the plug-in the way Unity would, paying two orders in each of three ways after
 * InitTryPay. It prints the toast after each call and the message and toast counts at the end.
 */
package examples;

import android.app.Activity;

import com.torrelio.trysdk.TrPayUnity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Plays Unity's part: the pay stand-in answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class TrPayExample {
    @Test
    public void payTwoOrders() {
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        TrPayUnity plugin = new TrPayUnity();
        plugin.InitTryPay("demo-key", "demo-channel");

        String[][] orders = { { "Coins", "ORDER-1", "100" }, { "Gems", "ORDER-2", "250" } };
        for (String[] order : orders) {
            // The amounts are kept as text in the table and parsed to the int that the pay calls
            // take.
            int total = Integer.parseInt(order[2]);
            plugin.WxPay(order[0], order[1], total, "", "http://localhost/notify", "player");
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            plugin.AliPay(order[0], order[1], total, "", "http://localhost/notify", "player");
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            plugin.CallPay(order[0], order[1], total, "", "http://localhost/notify", "player");
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        // When TrPay answers unpaid, each of the six calls gives one Unity message and one toast,
        // as TrPayUnityTest checks.
        System.out.println("Unity received " + UnityPlayer.sentMessages.size() + " results, "
                + ShadowToast.shownToastCount() + " toasts were shown");
    }
}
