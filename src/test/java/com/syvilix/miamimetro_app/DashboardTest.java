/*
 * Robolectric tests for the dashboard: the start title, four tabs with icons and the empty
 * favourites fragment, the weather figures in the drawer header, how long the search receivers
 * live as tabs change, and the intents each drawer item starts. Each test builds a fresh
 * DashboardActivity; drawerItem fires a menu item and takes the next intent recorded, since
 * Robolectric records started activities instead of launching them.
 */
package com.syvilix.miamimetro_app;

import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.syvilix.miamimetro_app.dashboard.DashboardActivity;
import com.syvilix.miamimetro_app.dashboard.fragment.favourite.FavouriteFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1, 2 and 14: the dashboard, its weather header and the drawer's actions. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @BeforeClass
    public static void server() {
        Screens.startServer();
    }

    private DashboardActivity open() {
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        Screens.until(() -> true);
        return activity;
    }

    @Test
    public void opensWithTitleTabsAndFavourites() {
        DashboardActivity activity = open();
        // the favourites tab is current, so onResume gives its title
        assertEquals("Favourites", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        TabLayout tabs = activity.findViewById(R.id.tab);
        String[] titles = {"Favorite", "Bus", "MetroRail", "Transit Stop"};
        // Title, icon and position are checked per tab, so reordering the tabs or dropping an icon
        // fails here.
        assertEquals(4, tabs.getTabCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
            assertTrue(tabs.getTabAt(i).getIcon() != null);
        }
        // With nothing saved, the favourites fragment in main_fragment_container shows its empty
        // message.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container) instanceof FavouriteFragment);
        assertEquals("No favorite route found", ((TextView) activity.findViewById(R.id.tv_noDeparture)).getText().toString());
    }

    @Test
    public void weatherHeaderShowsFahrenheitWindAndDescription() {
        DashboardActivity activity = open();
        View header = ((NavigationView) activity.findViewById(R.id.nav_view)).getHeaderView(0);
        TextView temperature = header.findViewById(R.id.txtTemprature);
        // The header fills only after the weather reply, so the wait is on the text having any
        // length.
        Screens.until(() -> temperature.length() > 0);
        // 300.15 K from the server: ((300.15 - 273) * 9 / 5) + 32
        assertEquals("80.87 °F", temperature.getText().toString());
        assertEquals("4.6 m/s", ((TextView) header.findViewById(R.id.txtWindSpeed)).getText().toString());
        assertEquals("scattered clouds", ((TextView) header.findViewById(R.id.txtAtmosphereType)).getText().toString());
    }

    @Test
    public void searchReceiversGoWithTheirScreens() throws Exception {
        // Baselines for both actions come first, so the checks count only what this dashboard adds
        // and removes.
        int search = Screens.receivers("search_notify"), icon = Screens.receivers("search_icon_notify");
        ActivityController<DashboardActivity> controller = Robolectric.buildActivity(DashboardActivity.class).setup();
        TabLayout tabs = controller.get().findViewById(R.id.tab);
        // Visiting Bus and MetroRail twice each checks that leaving a tab takes its receiver away
        // instead of adding one per visit.
        for (int tab : new int[]{1, 2, 1, 2}) {
            tabs.getTabAt(tab).select();
            Screens.until(() -> true);
        }
        // only the shown MetroRail tab listens
        assertEquals(search + 1, Screens.receivers("search_notify"));
        // Destroying the dashboard must bring both counts back to their baselines, so no receiver
        // outlives the screen.
        controller.pause().stop().destroy();
        assertEquals(search, Screens.receivers("search_notify"));
        assertEquals(icon, Screens.receivers("search_icon_notify"));
    }

    /**
     * Fires the item as a drawer tap would, then takes the next intent the shadow recorded, which
     * removes it from the queue.
     */
    private Intent drawerItem(DashboardActivity activity, int id) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void drawerActionsStartTheirIntents() {
        DashboardActivity activity = open();
        ShadowActivity shadow = shadowOf(activity);
        String storeLink = "https://play.google.com/store/apps/details?id=com.syvilix.miamimetro_app";

        Intent share = drawerItem(activity, R.id.navShare);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The chooser wraps the real share intent, so the store link is read from its
        // EXTRA_INTENT.
        assertEquals(storeLink, share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));

        Intent rate = drawerItem(activity, R.id.navLikeApp);
        // Rating opens the market URI directly, with no chooser around it.
        assertEquals(Uri.parse("market://details?id=com.syvilix.miamimetro_app"), rate.getData());

        // the browser view, then a share chooser (the last started comes first)
        assertEquals(Intent.ACTION_CHOOSER, drawerItem(activity, R.id.privacy).getAction());
        Intent browser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("https://appmaker.example/"), browser.getData());

        // Both items send to the same address and differ only by subject, paired by index with
        // items.
        String[] subjects = {"Miami Transit, Contact", "Miami Transit, Give Ideas"};
        int[] items = {R.id.contactUs, R.id.giveIdeas};
        for (int i = 0; i < 2; i++) {
            Intent send = drawerItem(activity, items[i]).getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("contact@appmaker.example", send.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
            assertEquals(subjects[i], send.getStringExtra(Intent.EXTRA_SUBJECT));
        }
    }
}
