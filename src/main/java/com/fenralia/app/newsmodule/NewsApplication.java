package com.fenralia.app.newsmodule;

import android.app.Application;

import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.user.net.AppfacUserSDK;

/**
 * The app's start: hands itself to the user SDK and loads the settings file.
 */
public class NewsApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		// Handed over before the settings load, so the user SDK already holds the application
		// during that load.
		AppfacUserSDK.application = this;
		// Called for its effect of loading the settings; the returned info is not kept here.
		AppFactoryGlobalConfig.getAppServerConfigInfo(this);
	}
}
