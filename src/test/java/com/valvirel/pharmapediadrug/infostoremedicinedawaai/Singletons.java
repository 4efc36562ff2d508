package com.valvirel.pharmapediadrug.infostoremedicinedawaai;

import java.lang.reflect.Field;

/** Static singletons outlive one test's application: each test starts without them. */
final class Singletons {
    private Singletons() {
    }

    static void reset() throws Exception {
        for (Class<?> type : new Class<?>[]{DatabaseAccess.class, AdsManger.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }
}
