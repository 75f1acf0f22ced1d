/*
 * Boots DashboardActivity under Robolectric with native graphics while the local TransitServer
 * runs, then prints what the screen shows and saves a picture of it, asserting nothing. Every wait
 * goes through Screens.until, which idles the main looper in 100 ms steps and gives up after about
 * ten seconds. The text helper walks the view tree to collect the visible texts that are printed.
 */
package com.syvilix.miamimetro_app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvilix.miamimetro_app.dashboard.DashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric against the stand-in server, prints what the dashboard shows
 * and saves it to target/screen.png. Run by the README's start command only.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        Screens.startServer();
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        final View header = ((NavigationView) activity.findViewById(R.id.nav_view)).getHeaderView(0);
        // The drawer header is printed only after txtTemprature has some text, so the printout
        // shows it filled in.
        Screens.until(() -> ((TextView) header.findViewById(R.id.txtTemprature)).length() > 0);

        System.out.println("Toolbar: " + ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        TabLayout tabs = activity.findViewById(R.id.tab);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) titles.append(i == 0 ? "" : " | ").append(tabs.getTabAt(i).getText());
        System.out.println("Tabs: " + titles);
        System.out.println("Drawer header: " + text(header));
        System.out.println("Screen: " + text(activity.findViewById(R.id.main_fragment_container)));

        // then the Bus tab, as a person would tap it
        tabs.getTabAt(1).select();
        // The list is looked up again on every pass, and null counts as not ready, because it may
        // not exist right after the tab is selected.
        Screens.until(() -> {
            RecyclerView routes = activity.findViewById(R.id.rvBusRoute);
            return routes != null && routes.getChildCount() > 0;
        });
        System.out.println("Bus tab: " + text(activity.findViewById(R.id.main_fragment_container)));

        // let Picasso's fade-in end before the picture
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        View root = activity.getWindow().getDecorView();
        // EXACTLY specs force 480 by 800 whatever size the window has, which matches the bitmap,
        // so the drawing fills it.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screen.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // The quality value is ignored for lossless PNG, and the target folder must exist or
            // FileOutputStream throws.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Saved " + out.getAbsolutePath());
    }

    /** The visible texts under a view, in layout order. */
    private static String text(View view) {
        // A view that is not VISIBLE yields nothing, and its children are skipped too.
        if (view.getVisibility() != View.VISIBLE) return "";
        // Each TextView, buttons included, adds its text and a space, so sibling texts come out
        // separated by spaces.
        if (view instanceof TextView) return ((TextView) view).getText() + " ";
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(text(((ViewGroup) view).getChildAt(i)));
        }
        if (view instanceof RecyclerView) out.append("\n  ");
        return out.toString();
    }
}
