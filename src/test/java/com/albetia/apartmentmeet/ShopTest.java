package com.albetia.apartmentmeet;

import android.app.Activity;

import com.albetia.apartmentmeet.third.activity.IndexActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Jobs 38-44: the IndexActivity home, buying goods, orders, addresses, favourites, the old mall, search. */
public class ShopTest extends AppTest {

    static void dump(Activity a) {
        try { await(() -> false); } catch (AssertionError e) { }
        System.out.println("TEXTS " + texts(a));
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        tree(a.getWindow().getDecorView(), "");
    }

    static void tree(android.view.View v, String ind) {
        String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
        System.out.println(ind + v.getClass().getSimpleName() + " " + id + " vis=" + v.getVisibility()
                + (v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : ""));
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) tree(((android.view.ViewGroup) v).getChildAt(i), ind + "  ");
        }
    }

    @Test
    public void indexHome() {
        login("13800000038");
        IndexActivity index = start(IndexActivity.class);
        dump(index);
    }
}
