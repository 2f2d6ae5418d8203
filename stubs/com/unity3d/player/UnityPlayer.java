/*
 * Stand-in for Unity's com.unity3d.player.UnityPlayer, the host that loads this plug-in. It holds
 * the current activity and keeps and prints each message sent to Unity; it runs no engine.
 */
package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {
    public static Activity currentActivity;

    /** What Unity received, oldest first: {object, method, message}. */
    public static final List<String[]> sentMessages = new ArrayList<String[]>();

    public static void UnitySendMessage(String gameObject, String method, String message) {
        sentMessages.add(new String[] { gameObject, method, message });
        System.out.println("Unity " + gameObject + "." + method + ": " + message);
    }
}
