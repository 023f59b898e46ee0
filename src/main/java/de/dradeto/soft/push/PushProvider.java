/*
 * Callback the host registers through PushRegistry: one method returns a token string for a
 * context, the other handles a received message string.
 */
package de.dradeto.soft.push;

import android.content.Context;

public interface PushProvider {

    public String getToken(Context ctx);

    public void dispatch(String msg, Context ctx);
}
