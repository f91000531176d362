package app.bubble;

import android.content.DialogInterface;

final class QuitDialog$2 implements DialogInterface.OnClickListener {
    final QuitDialog val$quitDialog;

    QuitDialog$2(final QuitDialog quitDialog) {
        val$quitDialog = quitDialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
