/*
 * Creates the owner's shared loading dialog on the first run, then shows it unless it is already
 * showing; later runs reuse the same dialog.
 */
package app.dialog;

final class ShowDialogTask implements Runnable {
    final DialogHelper owner;

    ShowDialogTask(DialogHelper owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (this.owner.dialog == null) {
            this.owner.dialog = this.owner.new LoadingDialog(this.owner.context);
            // This is set only at creation, so later changes to the owner's cancelable flag do not
            // reach an existing dialog.
            this.owner.dialog.setCancelable(this.owner.cancelable);
        }
        try {
            if (!this.owner.dialog.isShowing()) {
                this.owner.dialog.show();
            }
        } catch (Exception e) {
        }
    }
}
