// Stand-in for the bidding SDK's targeting settings (see README): it keeps what it is given.
package org.prebid.mobile;

public class TargetingParams {
    private static Boolean subjectToCoppa;

    public static void x(Boolean isSubjectToCoppa) {
        subjectToCoppa = isSubjectToCoppa;
    }
}
