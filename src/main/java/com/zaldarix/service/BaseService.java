package com.zaldarix.service;

import android.app.Service;

/**
 * Base of the SDK's bound services.
 */
public abstract class BaseService extends Service {
}
