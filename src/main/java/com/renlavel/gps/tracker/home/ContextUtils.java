/*
 * wrap returns a new ContextWrapper that delegates every call to the given context.
 */
package com.renlavel.gps.tracker.home;

import android.content.Context;
import android.content.ContextWrapper;

public class ContextUtils {

    public static ContextWrapper wrap(Context context) {
        return new ContextWrapper(context);
    }
}
