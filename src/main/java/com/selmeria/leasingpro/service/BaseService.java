/*
 * Base for this package's intent services: the constructor sets the worker thread name, and the
 * intent handler does nothing.
 */
package com.selmeria.leasingpro.service;

import android.app.IntentService;
import android.content.Intent;

public abstract class BaseService extends IntentService {

    public BaseService() {
        super(BaseService.class.getClass().getSimpleName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    }

}
