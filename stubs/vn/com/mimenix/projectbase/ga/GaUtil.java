/*
 * Stand-in for the VegaID SDK's analytics helper: an event is logged, not sent.
 */
package vn.com.mimenix.projectbase.ga;

import android.content.Context;
import android.util.Log;

public class GaUtil {
    private static final GaUtil sInstance = new GaUtil();

    public static GaUtil getInstant(Context context) {
        return sInstance;
    }

    public void sendEvent(String category, String action, String label) {
        Log.i("GaUtil", category + "/" + action + "/" + label);
    }
}
