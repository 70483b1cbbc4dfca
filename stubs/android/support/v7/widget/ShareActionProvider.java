// Stand-in for the support library's ShareActionProvider: the framework one under that name,
// so menus can name it as a share item's action provider.
package android.support.v7.widget;

import android.content.Context;

public class ShareActionProvider extends android.widget.ShareActionProvider {
    public ShareActionProvider(Context context) {
        super(context);
    }
}
