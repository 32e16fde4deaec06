/*
 * Calls initialize four times on one adapter and checks each reported status in order. A missing
 * or empty app_id fails at once with no INITIALIZING. With an app_id but no server property,
 * INITIALIZING is followed by the server failure. Only a served answer reaches success.
 */
package com.applovin.mediation.adapters.ascendxdynamic;

import static com.applovin.mediation.adapters.ascendxdynamic.Answers.bundle;
import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.prebid.mobile.PrebidMobile;
import org.robolectric.RobolectricTestRunner;

/** In a JVM of its own (see pom.xml): the bidding SDK stays initialized once it is. */
@RunWith(RobolectricTestRunner.class)
public class InitializeTest {
    @Test
    public void initializeFailsWithoutAppIdOrServerAndSucceedsWithBoth() throws Exception {
        MaxHost host = new MaxHost(event -> { });
        host.initialize(new Bundle());
        host.initialize(bundle("app_id", ""));
        // Clears any server left by another test, so the third call fails for lack of a server.
        System.clearProperty(PrebidMobile.SERVER_PROPERTY);
        host.initialize(bundle("app_id", "app"));
        Answers.serve("{}");
        host.initialize(bundle("app_id", "app"));
        assertEquals(List.of(
            "onCompletion(INITIALIZED_FAILURE, Missing AscendX App ID in server parameters)",
            "onCompletion(INITIALIZED_FAILURE, Missing AscendX App ID in server parameters)",
            "onCompletion(INITIALIZING, null)",
            "onCompletion(INITIALIZED_FAILURE, No auction server set in prebid.server.url)",
            "onCompletion(INITIALIZING, null)",
            "onCompletion(INITIALIZED_SUCCESS, null)"), host.events);
    }
}
