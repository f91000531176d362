package app.bubble;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Holds the activity that the dialog's button listeners act on.
 */
public final class QuitDialog {
    Activity activity;

    public QuitDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * Asks before leaving: YES finishes the activity, NO stays.
     */
    public final void displayQuitConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Quit ?");
        builder.setPositiveButton("YES", new QuitDialog$1(this));
        builder.setNegativeButton("NO", new QuitDialog$2(this));
        builder.show();
    }
}
