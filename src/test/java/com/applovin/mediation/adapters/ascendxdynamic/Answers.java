package com.applovin.mediation.adapters.ascendxdynamic;

import android.os.Bundle;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.prebid.mobile.PrebidMobile;

/** The auction server of the tests: an answer in a temporary file, which the stand-in reads. */
final class Answers {
    private Answers() {
    }

    static void serve(String answer) throws IOException {
        File file = File.createTempFile("answer", ".json");
        file.deleteOnExit();
        Files.writeString(file.toPath(), answer);
        System.setProperty(PrebidMobile.SERVER_PROPERTY, file.toURI().toString());
    }

    /**
     * adm goes between quotes and ext between braces as given, so bid(1.0, "<b>Ad</b>", "") gives
     * an empty ext object.
     */
    static String bid(double price, String adm, String ext) {
        return "{\"seatbid\":[{\"bid\":[{\"price\":" + price + ",\"adm\":\"" + adm + "\",\"ext\":{" + ext + "}}]}]}";
    }

    static Bundle bundle(String... keysAndValues) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            bundle.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        return bundle;
    }
}
