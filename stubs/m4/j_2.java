// Stand-in for the bidding SDK's start-up hook (see README): it keeps the context it is given.
package m4;

import android.content.Context;

public class j_2 {
    private static Context context;

    public static void c() {
        // The stand-in has nothing to prepare before it is given the context.
    }

    public static void d(Context applicationContext) {
        context = applicationContext;
    }
}
