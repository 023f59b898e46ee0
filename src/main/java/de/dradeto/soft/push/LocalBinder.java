/*
 * Binder that onBind hands to components bound in the same process, so they can call the service
 * object directly.
 */
package de.dradeto.soft.push;

import android.os.Binder;

public class LocalBinder extends Binder {

    final PushSocketService service;

    public LocalBinder(PushSocketService service) {
        this.service = service;
    }

    public PushSocketService getService() {
        return service;
    }
}
