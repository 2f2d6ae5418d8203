/*
 * Checks under Robolectric that DialogHelper queues its work rather than running it. A show called
 * on a worker thread leaves the dialog field null until the main looper is idled. After that, the
 * latest dialog is the helper's own and is showing, holds a ProgressBar and a "Loading…" text, and
 * is cancelable only when asked. A show after a dismiss reuses the same dialog.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DialogHelperTest {

    private DialogHelper helperFor(boolean cancelable) {
        return new DialogHelper(Robolectric.buildActivity(Activity.class).setup().get(), cancelable);
    }

    @Test
    public void showsFromAnotherThreadThenDismissesAndReusesTheDialog() throws Exception {
        DialogHelper helper = helperFor(false);

        Thread worker = new Thread(helper::showDialog);
        worker.start();
        worker.join();
        assertNull(helper.dialog);
        // Runs the show task that the worker only queued.
        ShadowLooper.idleMainLooper();

        Dialog shown = ShadowDialog.getLatestDialog();
        assertSame(helper.dialog, shown);
        assertTrue(shown.isShowing());
        assertFalse(shadowOf(shown).isCancelable());
        // The layout's root view is the first child of the window's content frame.
        ViewGroup content = shown.findViewById(android.R.id.content);
        ViewGroup layout = (ViewGroup) content.getChildAt(0);
        assertTrue(layout.getChildAt(0) instanceof ProgressBar);
        assertEquals("Loading…", ((TextView) layout.getChildAt(1)).getText().toString());

        Thread dismisser = new Thread(helper::dismissDialog);
        dismisser.start();
        dismisser.join();
        ShadowLooper.idleMainLooper();
        assertFalse(shown.isShowing());

        // Showing again must bring back the dismissed dialog rather than build a new one.
        helper.showDialog();
        ShadowLooper.idleMainLooper();
        assertSame(shown, helper.dialog);
        assertTrue(shown.isShowing());
    }

    @Test
    public void cancelableHelperBuildsACancelableDialog() {
        DialogHelper helper = helperFor(true);

        helper.showDialog();
        ShadowLooper.idleMainLooper();

        assertTrue(shadowOf(helper.dialog).isCancelable());
    }
}
