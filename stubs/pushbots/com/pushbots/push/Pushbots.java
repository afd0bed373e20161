/*
 * Stand-in for the Pushbots push SDK (not served by any registry). It only keeps the
 * application context that the app's push receiver uses; it connects to no push service
 * and delivers nothing: a push is the broadcast (com.pushbots.MSG_OPENED / MSG_RECEIVE)
 * that the SDK would send, which a test or a run sends itself.
 */
package com.pushbots.push;

import android.content.Context;

/**
 * Shared instance; init just saves the application context, registering nothing.
 */
public class Pushbots {
	private static final Pushbots instance = new Pushbots();

	public Context appContext;

	public static Pushbots getInstance() {
		return instance;
	}

	public void init(Context context) {
		appContext = context.getApplicationContext();
	}
}
