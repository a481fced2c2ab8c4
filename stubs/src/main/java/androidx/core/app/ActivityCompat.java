// Stand-in for androidx.core.app.ActivityCompat (androidx core is not on this build's class path):
// the two called members, answered by the framework's own permission calls (API 23 and later).
package androidx.core.app;

import android.app.Activity;
import android.content.Context;

public class ActivityCompat {

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
