// Stand-in for the support library's base activity, under the short name the app imports.
// It hands on to the framework Activity, whose own action bar support does the work.
package android.support.v7.a;

import android.app.ActionBar;
import android.app.Activity;
import android.support.v7.widget.Toolbar;

public class d extends Activity {

    /** Sets the toolbar as this screen's action bar. */
    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /** Returns the action bar, or null when the screen has none. */
    public a g() {
        ActionBar actionBar = getActionBar();
        return actionBar == null ? null : new a(actionBar);
    }
}
