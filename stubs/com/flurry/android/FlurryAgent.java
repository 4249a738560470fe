/*
 * Stand-in for the Flurry analytics SDK, whose served versions have no onStartSession(Context, String).
 * It sends nothing and records nothing: the widgets only call it when a provider is enabled.
 */
package com.flurry.android;

import android.content.Context;

public final class FlurryAgent {

	private FlurryAgent() {
	}

	/** Analytics session start: a no-op here. */
	public static void onStartSession(Context context, String apiKey) {
	}
}
