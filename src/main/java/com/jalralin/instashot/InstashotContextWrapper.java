/*
 * Builds a context from a locale-changed copy of another context's configuration, so resources
 * load in that language.
 */
package com.jalralin.instashot;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;

import java.util.Locale;

/** A context whose resources resolve in a given locale (the app's chosen language). */
public class InstashotContextWrapper extends ContextWrapper {

    public InstashotContextWrapper(Context base) {
        super(base);
    }

    public static Context wrap(Context context, Locale locale) {
        // The copy leaves the original context's configuration untouched.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        // createConfigurationContext returns a new context; the wrapper only gives it this class's
        // type.
        return new InstashotContextWrapper(context.createConfigurationContext(configuration));
    }
}
