/*
 * Closes the owner's shared dialog when run, doing nothing if none exists and ignoring any
 * exception dismiss throws.
 */
package app.dialog;

final class DismissDialogTask implements Runnable {
    final DialogHelper owner;

    DismissDialogTask(DialogHelper owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (this.owner.dialog != null) {
            try {
                this.owner.dialog.dismiss();
            } catch (Exception e) {
            }
        }
    }
}
