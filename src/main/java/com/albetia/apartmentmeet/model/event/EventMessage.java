/*
 * Groups two nested message classes: RefreshDynamicList carries one Intent fixed at construction,
 * while RefreshOrderList holds no data.
 */
package com.albetia.apartmentmeet.model.event;

import android.content.Intent;

public class EventMessage {

    public static class RefreshDynamicList {
        private Intent intent;

        public RefreshDynamicList(Intent intent) {
            this.intent = intent;
        }

        public Intent getIntent() {
            return intent;
        }
    }

    public static class RefreshOrderList {
    }


}
