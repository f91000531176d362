package app.bubble;

import android.app.Activity;

/**
 * Holds the activity that the dialog's button listeners act on.
 */
public final class QuitDialog {
    Activity activity;

    public QuitDialog(Activity activity) {
        this.activity = activity;
    }
}
