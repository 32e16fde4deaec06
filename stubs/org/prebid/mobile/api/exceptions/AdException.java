// Stand-in for the bidding SDK's error (see README): a message and the stage it happened at.
package org.prebid.mobile.api.exceptions;

public class AdException extends Exception {
    public enum Stage {
        LOAD, SHOW
    }

    private final Stage stage;

    public AdException(String type, String message, Stage stage) {
        super(type + ": " + message);
        this.stage = stage;
    }

    public Stage d() {
        return stage;
    }
}
