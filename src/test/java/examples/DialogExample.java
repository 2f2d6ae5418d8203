/*
 * Prints a loading dialog's state and text before and after dismissal. The main looper is idled
 * after each call because showDialog and dismissDialog only queue their work.
 */
package examples;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import app.dialog.DialogHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DialogExample {
    @Test
    public void showAndDismiss() {
        DialogHelper helper = new DialogHelper(
                Robolectric.buildActivity(Activity.class).setup().get(), true);

        helper.showDialog();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The layout's root is the first child of the content frame; its second child holds the
        // text.
        ViewGroup layout = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        System.out.println("showing: " + dialog.isShowing() + ", text: "
                + ((TextView) layout.getChildAt(1)).getText());

        helper.dismissDialog();
        ShadowLooper.idleMainLooper();
        // dismissDialog hides this dialog object, so the same reference shows the change.
        System.out.println("showing after dismiss: " + dialog.isShowing());
    }
}
