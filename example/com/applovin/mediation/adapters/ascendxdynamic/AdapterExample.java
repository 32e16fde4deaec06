// The example (see README): it plays MAX's part for one format, with the -D properties of the mvn
// command line as MAX's parameters, and prints what the adapter reports.
package com.applovin.mediation.adapters.ascendxdynamic;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdapterExample {
    @Test
    public void run() {
        MaxHost host = new MaxHost(event -> System.out.println("MAX <- " + event));
        System.out.println("adapter " + host.adapter.getAdapterVersion() + ", SDK " + host.adapter.getSdkVersion());
        host.initialize(fromProperties("app_id"));
        host.load(System.getProperty("format", "banner"), fromProperties("ad_unit_id", "floor_price", "fetch"), host.activity);
        host.adapter.onDestroy();
    }

    /** The properties that are given, as given; one left out is left out of the bundle. */
    private static Bundle fromProperties(String... keys) {
        Bundle bundle = new Bundle();
        for (String key : keys) {
            if (System.getProperty(key) != null) {
                bundle.putString(key, System.getProperty(key));
            }
        }
        return bundle;
    }
}
