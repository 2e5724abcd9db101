package com.albetia.apartmentmeet;

import android.app.Activity;
import android.content.Intent;

import com.albetia.apartmentmeet.ui.ChooseCityActivity;
import com.albetia.apartmentmeet.ui.MainActivity;
import com.albetia.apartmentmeet.ui.WjhNewGroupListActivity;
import com.albetia.apartmentmeet.utils.UserInfoUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Jobs 2 and 3: choosing the city and the home tab. */
public class HomeTest extends AppTest {

    @Test
    public void pickedCityBecomesTheMainCity() {
        Activity activity = start(ChooseCityActivity.class);
        assertShows(activity, "洛阳");
        click(activity, "洛阳");
        assertEquals("12", UserInfoUtils.getUserInfo(activity, UserInfoUtils.CITY_ID));
        assertEquals("洛阳", UserInfoUtils.getUserInfo(activity, UserInfoUtils.CITY_NAME));
        assertEquals(MainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeTabShowsGroupTilesThatOpenTheirClass() {
        Activity main = start(MainActivity.class);
        assertShows(main, "美食");
        click(main, "美食");
        Intent next = nextStartedActivity();
        assertEquals(WjhNewGroupListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("group_class_id"));
    }
}
