package torsavan.work.com.admodel;

import android.content.Context;

/**
 * Looks a resource id up by its type and name in the app's own package.
 */
public class MResource {
    public static int getIdByName(Context context, String className, String name) {
        return context.getResources().getIdentifier(name, className, context.getPackageName());
    }
}
