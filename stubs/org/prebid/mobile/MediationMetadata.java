// Stand-in for the bidding SDK's mediation metadata (see README): it keeps what it is given.
package org.prebid.mobile;

public class MediationMetadata {
    private final String mediationName;
    private final String mediationSdkVersion;
    private final String adapterVersion;

    public MediationMetadata(String mediationName, String mediationSdkVersion, String adapterVersion) {
        this.mediationName = mediationName;
        this.mediationSdkVersion = mediationSdkVersion;
        this.adapterVersion = adapterVersion;
    }
}
