/*
 * Keeps an activity and builds a fresh YES/NO quit dialog for it on each call.
 */
package app.bubble;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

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
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int i) {
                activity.finish();
            }
        });
        // The empty listener still gives a NO button; tapping it just closes the dialog and leaves
        // the activity running.
        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        builder.show();
    }
}
