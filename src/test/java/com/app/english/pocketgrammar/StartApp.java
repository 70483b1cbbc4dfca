package com.app.english.pocketgrammar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric the way a device's launcher does, and prints the title and the
 * button labels on screen. Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /** The activity that the manifest names as MAIN/LAUNCHER. */
    static Class<? extends Activity> launcherActivity() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // Takes the first match; with no launcher entry the list is empty and get(0) throws.
        ResolveInfo info = context.getPackageManager().queryIntentActivities(launcher, 0).get(0);
        // asSubclass throws ClassCastException if the named class is not an Activity.
        return Class.forName(info.activityInfo.name).asSubclass(Activity.class);
    }

    @Test
    public void start() throws Exception {
        // setup() runs through resume and visible, so the layout is inflated before it is printed.
        Activity home = Robolectric.buildActivity(launcherActivity()).setup().get();
        print(home.getWindow().getDecorView());
    }

    /**
     * Walks the views depth first; the children of a Toolbar are not visited.
     */
    private static void print(View view) {
        if (view instanceof Toolbar) {
            System.out.println("Title: " + ((Toolbar) view).getTitle());
        } else if (view instanceof Button) {
            System.out.println("Button: " + ((Button) view).getText());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
