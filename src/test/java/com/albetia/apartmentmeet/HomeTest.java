/*
 * Robolectric tests of the city picker, the home tab's group tiles, and shake-to-match on
 * IndexActivity. The shake test feeds accelerometer events through Robolectric's sensor shadow and
 * uses the listener list as its signal: the app stops listening while it asks the server for
 * users, and listens again once the answer is handled, whether empty or failed. A network failure
 * is made by pointing the HTTP proxy port at a closed local port. The port is restored in a
 * finally block so later requests reach the test server.
 */
package com.albetia.apartmentmeet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.TextView;

import com.albetia.apartmentmeet.third.activity.IndexActivity;
import com.albetia.apartmentmeet.ui.ChooseCityActivity;
import com.albetia.apartmentmeet.ui.MainActivity;
import com.albetia.apartmentmeet.ui.WjhMerchantListActivity;
import com.albetia.apartmentmeet.ui.WjhNewGroupListActivity;

import org.junit.Test;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Choosing the city, the home tab and shaking for matched users on the IndexActivity home. */
public class HomeTest extends AppTest {

    @Test
    public void cityPickedForTheHotelListBecomesItsTitle() {
        Activity hotels = start(WjhMerchantListActivity.class, new Intent(context(), WjhMerchantListActivity.class).putExtra("type", "1"));
        click(hotels, R.id.hh_tv_top_title);
        Activity cities = startNext(ChooseCityActivity.class);
        assertShows(cities, "洛阳");
        click(cities, "洛阳");
        // Picking the city puts city_id "12" in the picker's result.
        assertEquals("12", shadowOf(cities).getResultIntent().getStringExtra("city_id"));
        // The result is handed back to the hotel list by hand, because the two screens were
        // started separately. The list then uses the city name as its title.
        shadowOf(hotels).receiveResult(cities.getIntent(), shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        assertEquals("洛阳", ((TextView) hotels.findViewById(R.id.hh_tv_top_title)).getText().toString());
    }

    @Test
    public void homeTabShowsGroupTilesThatOpenTheirClass() {
        Activity main = start(MainActivity.class);
        assertShows(main, "美食");
        // The tile opens the group list for its class, passing the class id "2" as group_class_id.
        click(main, "美食");
        Intent next = nextStartedActivity();
        assertEquals(WjhNewGroupListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("group_class_id"));
    }

    @Test
    public void shakingWorksAgainAfterAShakeFindsNoMoreUsers() throws IOException {
        for (int i = 0; i < 10; i++) {
            // Seeds ten candidates. With label_name_str set on the logged-in user below, they come
            // back as one full page of matches.
            server.add("user", "nick_name", "Mate " + i);
        }
        String me = login("13800000201").getUser_id();
        server.setUser(me, "label_name_str", "1");
        SensorManager sensors = (SensorManager) context().getSystemService(Context.SENSOR_SERVICE);
        // Registers an accelerometer so the activity has a sensor to listen to.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        start(IndexActivity.class);
        await(() -> popup() != null && popup().isShowing()); // a full first page of matched users
        shake(sensors); // asks for the second page, which is empty
        // An empty page must still end with the app listening again, or the next shake would be
        // ignored.
        await(() -> !shadowOf(sensors).getListeners().isEmpty());
        int dead;
        // Binds port 0 to get a free local port and closes it at once, so requests sent through a
        // proxy on that port are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            dead = socket.getLocalPort();
        }
        System.setProperty("http.proxyPort", String.valueOf(dead));
        try {
            shake(sensors); // without a network
            await(() -> !shadowOf(sensors).getListeners().isEmpty());
        } finally {
            // Restores the proxy port even if the await fails, so later tests reach the server
            // again.
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
        }
        assertToast(R.string.hh_net_error);
    }

    /** Shakes the phone until the app stops listening, as it does while it asks the server for more users. */
    private static void shake(SensorManager sensors) {
        // Each round, x grows by 100 while the clock moves 100 ms, so every event differs sharply
        // from the one before at a later timestamp. The one-element array lets the lambda change
        // x.
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        float[] x = {0};
        await(() -> {
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
            x[0] += 100;
            shadowOf(sensors).sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[]{x[0], 0, 0}).build());
            // Stops as soon as the app removes its listener, which marks that it has started a
            // request.
            return shadowOf(sensors).getListeners().isEmpty();
        });
    }
}
