/*
 * Adapts the app's stored client id and PushLauncher to the PushProvider interface, holding no
 * state of its own.
 */
package de.dradeto.soft.push;

import android.content.Context;

import de.dradeto.soft.AppSettings;

/**
 * The push provider that Portal registers: the device's client id is the MQTT client's token, and a dispatched
 * message starts the push service.
 */
public class ClientIdPushProvider implements PushProvider {

    @Override
    public String getToken(Context ctx) {
        // The token is read from settings on every call; nothing is cached here.
        return AppSettings.getClientId(ctx);
    }

    @Override
    public void dispatch(String msg, Context ctx) {
        PushLauncher.startIfNotEmpty(ctx, msg);
    }
}
