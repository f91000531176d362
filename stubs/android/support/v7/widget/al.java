package android.support.v7.widget;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.PopupMenu;

/**
 * Replacement for the support library's popup menu (not served): hands on to the framework's
 * PopupMenu, anchored on a view.
 */
public class al {
    public interface a {
        boolean a(android.view.MenuItem item);
    }

    /** Shows the popup. */
    public final class Presenter {
        public void a() {
            popup.show();
        }
    }

    private final PopupMenu popup;
    public final Menu a_4;
    public final Presenter b = new Presenter();
    public a c;

    public al(Context context, View anchor) {
        popup = new PopupMenu(context, anchor);
        a_4 = popup.getMenu();
        popup.setOnMenuItemClickListener(item -> c != null && c.a(item));
    }

    public MenuInflater a() {
        return popup.getMenuInflater();
    }
}
