/*
 * Static holder for a single PushProvider. getToken yields null while no provider is set, but
 * dispatch has no such check, so setProvider must run before any dispatch. Creating an instance
 * clears the stored provider, because the constructor writes the static field.
 */
package de.dradeto.soft.push;

import android.content.Context;

public class PushRegistry {

    private static PushProvider provider;

    public PushRegistry() {
        provider = null;
    }

    public static String getToken(Context context) {
        return provider == null ? null : provider.getToken(context);
    }

    public static void setProvider(PushProvider provider) {
        PushRegistry.provider = provider;
    }

    public static void dispatch(String msg, Context context) {
        provider.dispatch(msg, context);
    }
}
