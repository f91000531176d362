package android.support.v7.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Replacement for the support library's alert dialog (not served): its builder hands on to the
 * framework's AlertDialog.Builder.
 */
public class b {
    public static class a {
        private final AlertDialog.Builder builder;

        public a(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        /** Lets Back close the dialog. */
        public a a() {
            builder.setCancelable(true);
            return this;
        }

        /** Puts the information icon beside the title. */
        public a b() {
            builder.setIcon(android.R.drawable.ic_dialog_info);
            return this;
        }

        public a a(CharSequence title) {
            builder.setTitle(title);
            return this;
        }

        public a b(CharSequence message) {
            builder.setMessage(message);
            return this;
        }

        public a a(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        public AlertDialog d() {
            return builder.show();
        }
    }
}
