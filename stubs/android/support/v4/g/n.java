// Stand-in for the support library's menu item helper, under the short name the app imports.
package android.support.v4.g;

import android.view.ActionProvider;
import android.view.MenuItem;

public class n {
    /** Returns the item's action provider. */
    public static ActionProvider b(MenuItem item) {
        return item.getActionProvider();
    }
}
