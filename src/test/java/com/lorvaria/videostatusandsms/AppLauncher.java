/*
 * Runs the app under Robolectric against a local content server and dumps what the screen shows.
 * launch starts the server on the port of the app's server_url resource, resolves the launcher
 * activity from the package manager's launch intent, runs it through setup and idles the main
 * looper so network replies can land. It then prints the title and the visible view tree, and
 * stops the server in finally even when startup throws.
 */
package com.lorvaria.videostatusandsms;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ContentServer;

/**
 * The start command (see README): serves stubs/data at the app's server setting, starts the
 * launcher activity that the manifest names the way Android does, runs the main looper for
 * -Dlaunch.seconds (default 8) and prints what the screen shows. Not a test: its name keeps it
 * out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        // Binds to the port named in server_url, so requests aimed at that URL reach this server.
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.server_url)).getPort();
        ContentServer server = ContentServer.start(port);
        try {
            Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup drives create, start and resume, as a real launch would.
            Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
            TestSupport.idle(1000L * Integer.getInteger("launch.seconds", 8));
            System.out.println("=== " + launcher.getSimpleName() + " (title: " + activity.getTitle() + ") ===");
            print(activity.getWindow().getDecorView(), "");
        } finally {
            server.stop();
        }
    }

    /**
     * Prints shown views depth-first with two more spaces per level: text views with their text,
     * adapter and recycler views with their item count. A view that is not shown is skipped along
     * with its whole subtree, and other shown views print nothing but their children are still
     * visited.
     */
    private static void print(View view, String indent) {
        if (!view.isShown()) {
            return;
        }
        // Views with an id print its resource entry name; views without one print their class
        // name.
        String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : view.getClass().getSimpleName();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + name + ": \"" + ((TextView) view).getText() + "\"");
        } else if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
            System.out.println(indent + name + ": " + ((AdapterView<?>) view).getAdapter().getCount() + " items");
        } else if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            System.out.println(indent + name + ": " + ((RecyclerView) view).getAdapter().getItemCount() + " items");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
