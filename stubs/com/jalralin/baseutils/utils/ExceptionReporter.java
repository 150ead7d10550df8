// Stand-in for ExceptionReporter, which sends caught exceptions to the crash-report service:
// reports nothing.
package com.jalralin.baseutils.utils;

import android.content.Context;

public class ExceptionReporter {
    public static void report(Context context, Throwable throwable, boolean fatal, String tag, boolean log) {
    }
}
