/*
 * Keeps the Application instance in a static field, set in onCreate, for code without a Context.
 */
package com.calterex.band.music;

import android.app.Application;
import android.content.Context;

public class Aplicationstf extends Application{

	public static Context appContext;
	
	@Override
	public void onCreate() {
		super.onCreate();
		appContext = this;
	}
	
}
