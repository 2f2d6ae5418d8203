/*
 * Queues a show task and a dismiss task on the main looper, each handed this helper and so its
 * package-private context, cancelable flag and dialog field. LoadingDialog takes its content from
 * the progress_bar layout.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.torrelio.trysdk.R;

/**
 * Shows and dismisses one loading dialog from any thread; the work runs on the main thread.
 */
public class DialogHelper {
    final Context context;
    boolean cancelable;
    LoadingDialog dialog;

    /**
     * A handler on the main looper runs posts in the order they arrive, so a show and then a
     * dismiss posted from one thread run in that order.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DialogHelper(Context context, boolean cancelable) {
        this.context = context;
        this.cancelable = cancelable;
    }

    public void showDialog() {
        this.mainHandler.post(new ShowDialogTask(this));
    }

    public void dismissDialog() {
        this.mainHandler.post(new DismissDialogTask(this));
    }

    class LoadingDialog extends Dialog {
        LoadingDialog(Context context) {
            super(context);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Dialog calls onCreate when it is first shown, so the layout is inflated once per
            // dialog object.
            setContentView(R.layout.progress_bar);
        }
    }
}
