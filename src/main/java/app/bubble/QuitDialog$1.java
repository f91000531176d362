package app.bubble;

import android.content.DialogInterface;

final class QuitDialog$1 implements DialogInterface.OnClickListener {
    final QuitDialog val$quitDialog;

    QuitDialog$1(final QuitDialog quitDialog) {
        val$quitDialog = quitDialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Clicking this button finishes the activity held by the dialog.
        val$quitDialog.activity.finish();
    }
}
