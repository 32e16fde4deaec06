// Stand-in for the bidding SDK's initialization status (see README); l() gives the reason of a failure.
package org.prebid.mobile.api.data;

public enum InitializationStatus {
    SUCCEEDED, FAILED;

    private String description;

    public String l() {
        return description;
    }

    public InitializationStatus setDescription(String description) {
        this.description = description;
        return this;
    }
}
