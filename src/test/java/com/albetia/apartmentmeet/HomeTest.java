/*
 * Checks two home-area flows: the city picked on the merchant list becomes its title and is
 * returned with its id, and a class tile on the home tab opens the group list for that class.
 */
package com.albetia.apartmentmeet;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.albetia.apartmentmeet.ui.ChooseCityActivity;
import com.albetia.apartmentmeet.ui.MainActivity;
import com.albetia.apartmentmeet.ui.WjhMerchantListActivity;
import com.albetia.apartmentmeet.ui.WjhNewGroupListActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Choosing the city and the home tab. */
public class HomeTest extends AppTest {

    @Test
    public void cityPickedForTheHotelListBecomesItsTitle() {
        // The merchant list is opened with the type extra "1".
        Activity hotels = start(WjhMerchantListActivity.class, new Intent(context(), WjhMerchantListActivity.class).putExtra("type", "1"));
        click(hotels, R.id.hh_tv_top_title);
        Activity cities = startNext(ChooseCityActivity.class);
        assertShows(cities, "洛阳");
        click(cities, "洛阳");
        // Picking 洛阳 is expected to return city_id "12" in the picker's result intent.
        assertEquals("12", shadowOf(cities).getResultIntent().getStringExtra("city_id"));
        // The picker's result is handed back by hand against the picker's own intent, the same way
        // GroupTest.returnTo does it.
        shadowOf(hotels).receiveResult(cities.getIntent(), shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        assertEquals("洛阳", ((TextView) hotels.findViewById(R.id.hh_tv_top_title)).getText().toString());
    }

    @Test
    public void homeTabShowsGroupTilesThatOpenTheirClass() {
        Activity main = start(MainActivity.class);
        assertShows(main, "美食");
        click(main, "美食");
        Intent next = nextStartedActivity();
        assertEquals(WjhNewGroupListActivity.class.getName(), next.getComponent().getClassName());
        // The 美食 tile is expected to pass group_class_id "2", the same id GroupTest finds stored
        // after choosing 美食 on the create screen.
        assertEquals("2", next.getStringExtra("group_class_id"));
    }
}
