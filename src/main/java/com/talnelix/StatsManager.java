/*
 * Holds the Java side of analytics: init passes the packages directory and app, platform and
 * device details to native code, clearAnalyticsID deletes the stored id file and resets the native
 * manager, and the notify methods post experience start, custom event and end intents keyed by
 * deep link id. mIsInited is the only Java state; init sets it and clearAnalyticsID clears it, so
 * isInited reports whether init has run since the last clear. The remaining work is declared
 * native and lives in the native library.
 */
package com.talnelix;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.io.File;

public class StatsManager
{
	/**
	 * Private, so receivers must match on the full public action constants rather than build them
	 * from this prefix.
	 */
	private static final String	ACTION_ANALYTICS_PREFIX = "com.talnelix.AndroidSceneGraph.ACTION_ANALYTICS_";
	/**
	 * For example, the prefix plus "EXPERIENCE_START" gives
	 * "com.talnelix.AndroidSceneGraph.ACTION_ANALYTICS_EXPERIENCE_START", the action receivers
	 * match on.
	 */
	public static final String	ACTION_ANALYTICS_EXPERIENCE_START = StatsManager.ACTION_ANALYTICS_PREFIX + "EXPERIENCE_START";
	public static final String	ACTION_ANALYTICS_EXPERIENCE_CUSTOM_EVENT = StatsManager.ACTION_ANALYTICS_PREFIX + "EXPERIENCE_CUSTOM_EVENT";
	public static final String	ACTION_ANALYTICS_EXPERIENCE_END = StatsManager.ACTION_ANALYTICS_PREFIX + "EXPERIENCE_END";
	/**
	 * Keys under which the notify methods store the deep link id and the custom event name.
	 */
	public static final String	EXTRA_ANALYTICS_DEEP_LINK_ID = "deepLinkId";
	public static final String	EXTRA_ANALYTICS_EVENT_NAME = "eventName";
	
	/**
	 * Static and not persisted, so a new process reads false until init runs.
	 */
	private static boolean mIsInited = false;

	/********************************************************************/
	
	public static void clearAnalyticsID( Context context )
	{
		mIsInited = false;
		
		// Delete id file
		String folderPath = context.getFilesDir().getAbsolutePath();
		// The id file sits directly in the app's private files directory; delete returns false
		// when it is absent, and that result is ignored.
		String filePath = folderPath + "/id2";
		File file = new File( filePath );
		file.delete();
		
		// Clear it from instance holding it
		if ( SceneGraph.hasInitialized() )
		{
			StatsManager.nativeResetStatsManager();
		}
	}
	
	/********************************************************************/
	
	public static void init( String appName )
	{
		// The version comes from SceneGraph.getPackageVersionName, so SceneGraph must be able to
		// supply it when this runs.
		init( appName, SceneGraph.getPackageVersionName() );
	}
	
	/********************************************************************/
	
	public static void init( String appName, String appVersion )
	{
		String platformName = "android";
		String deviceOsVersion = Build.VERSION.RELEASE;
		// For example manufacturer "Acme" and model "X1" give the device name "Acme X1".
		String deviceName = Build.MANUFACTURER + " " + Build.MODEL;
		
		mIsInited = true;

		// nativeInit receives the packages directory before nativeSetGlobalData sends the app and
		// device details.
		nativeInit( SceneGraph.getUIPackagesDirectory() );
		nativeSetGlobalData( appName, appVersion, platformName, deviceOsVersion, deviceName );
	}
	
	/********************************************************************/
	
	public static boolean isInited()
	{
		return mIsInited;
	}
	
	/********************************************************************/
	
	public static void notifyExperienceEnd( String deepLinkId )
	{
		// Each notify method builds an intent with its action constant and the deep link id extra,
		// then hands it to the object from k4.a_2.a for the application context.
		k4.a_2 sender = k4.a_2.a( SceneGraph.getAppContext() );
		Intent intent = new Intent( StatsManager.ACTION_ANALYTICS_EXPERIENCE_END );
		intent.putExtra( StatsManager.EXTRA_ANALYTICS_DEEP_LINK_ID, deepLinkId );
		sender.b( intent );
	}
	
	/********************************************************************/
	
	public static void notifyExperienceEvent( String deepLinkId, String eventName )
	{
		k4.a_2 sender = k4.a_2.a( SceneGraph.getAppContext() );
		Intent intent = new Intent( StatsManager.ACTION_ANALYTICS_EXPERIENCE_CUSTOM_EVENT );
		intent.putExtra( StatsManager.EXTRA_ANALYTICS_DEEP_LINK_ID, deepLinkId );
		intent.putExtra( StatsManager.EXTRA_ANALYTICS_EVENT_NAME, eventName );
		sender.b( intent );
	}
	
	/********************************************************************/
	
	public static void notifyExperienceStart( String deepLinkId )
	{
		k4.a_2 sender = k4.a_2.a( SceneGraph.getAppContext() );
		Intent intent = new Intent( StatsManager.ACTION_ANALYTICS_EXPERIENCE_START );
		intent.putExtra( StatsManager.EXTRA_ANALYTICS_DEEP_LINK_ID, deepLinkId );
		sender.b( intent );
	}
	
	/********************************************************************
	 *		Native methods 												*
	 ********************************************************************/
	
	public static native boolean isFirstRun();
	public static native void appSessionStart();
	public static native void appSessionEnd();
	public static native void persistAppSession();
	public static native long postZapSessionStart( String experienceName, String deepLinkId );
	public static native void postZapSessionEnd( long sessionId );
	public static native void postCustomEvent( long sessionId, String eventName );
	public static native void submitStats();
	
	/********************************************************************/
	
	private static native void nativeInit( String packagesDirectory );
	private static native void nativeSetGlobalData( String appName, String appVersion, String platformName, String deviceOsVersion, String deviceName );
	/**
	 * Public, unlike the two setup natives, and called by clearAnalyticsID only when SceneGraph
	 * has initialized.
	 */
	public static native void nativeResetStatsManager();
}
