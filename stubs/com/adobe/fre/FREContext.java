// Stand-in for the AIR runtime's FREContext: the runtime hands each context the app's Activity.
package com.adobe.fre;

import android.app.Activity;
import java.util.Map;

public abstract class FREContext {
    private Activity activity;

    /**
     * Gives null until setActivity is called, whereas in AIR the runtime supplies the app's
     * Activity itself.
     */
    public Activity getActivity() { return activity; }

    /** Done by the runtime before it calls any function of the context. */
    public void setActivity(Activity activity) { this.activity = activity; }

    public abstract Map<String, FREFunction> getFunctions();

    public abstract void dispose();
}
