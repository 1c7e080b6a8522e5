/*
 * Acts as the native-extension context that exposes the game-platform functions to ActionScript
 * and holds the services they share. getFunctions maps each ActionScript-side name to a function
 * object. The shown database functions reach their service through the static fields here, which
 * stay null until the "init" function has run GSContext.init. Failures are sent back through
 * reportError, which hands the exception text to ActionScript and then raises a status event
 * naming the error type.
 */
package com.telvivex.gamestickne;

import android.content.Context;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.playjam.gamestick.databaseinterfaceservice.DatabaseInterfaceService;
import com.playjam.gamestick.downloadservice.DownloadService;
import com.telvivex.gamestickne.func.GSInit;
import com.telvivex.gamestickne.func.achiev.GSDatabaseAchievementGetAllAchievements;
import com.telvivex.gamestickne.func.achiev.GSDatabaseAchievementSetAchievementComplete;
import com.telvivex.gamestickne.func.analytics.GSDatabaseAnalyticsGameEvent;
import com.telvivex.gamestickne.func.download.GSDownloadDownloadPackage;
import com.telvivex.gamestickne.func.download.GSDownloadDownloadResource;
import com.telvivex.gamestickne.func.gamestate.GSDatabaseGameLoadState;
import com.telvivex.gamestickne.func.gamestate.GSDatabaseGameSaveState;
import com.telvivex.gamestickne.func.inapp.GSDatabaseInAppPurchaseGetItemsForPurchase;
import com.telvivex.gamestickne.func.inapp.GSDatabaseInAppPurchaseGetPurchasedItemURL;
import com.telvivex.gamestickne.func.inapp.GSDatabaseInAppPurchaseGetPurchasedItems;
import com.telvivex.gamestickne.func.inapp.GSDatabaseInAppPurchasePurchaseItem;
import com.telvivex.gamestickne.func.leader.GSDatabaseLeaderboardGetNearest;
import com.telvivex.gamestickne.func.leader.GSDatabaseLeaderboardGetRange;
import com.telvivex.gamestickne.func.leader.GSDatabaseLeaderboardGetTop50;
import com.telvivex.gamestickne.func.leader.GSDatabaseLeaderboardSaveScore;
import com.telvivex.gamestickne.response.GSDatabaseResponse;
import com.telvivex.gamestickne.response.GSDownloadResponse;

import java.util.HashMap;
import java.util.Map;

public class GSContext extends FREContext {
	/**
	 * Error-type strings, each passed by reportError as both the code and the level of the status
	 * event.
	 */
	public static String ERROR_DOWNLOAD = "errorDownload";
	public static String ERROR_DATABASE = "errorDatabase";
	public static String ERROR_OTHER = "errorOther";
	/**
	 * Static, so one service instance is shared by every GSContext and every function; null until
	 * init assigns it.
	 */
	public static DatabaseInterfaceService databaseService;
	public static DownloadService downloadService;
	/**
	 * Response objects the services are built with, each created around the context passed to
	 * init.
	 */
	public static GSDatabaseResponse databaseResponse;
	public static GSDownloadResponse downloadResponse;
    
    public GSContext() {
    	super();
    }
    
    @Override
	public Map<String, FREFunction> getFunctions() {
		// A new map is built on every call; if a constructor throws, the entries already put are
		// still returned and the error is reported as ERROR_OTHER.
		Map<String, FREFunction> result = new HashMap<String, FREFunction>();
		
		try
		{
			result.put("init", new GSInit());
			result.put("achievementsGetAll", new GSDatabaseAchievementGetAllAchievements());
			result.put("achievementsSetComplete", new GSDatabaseAchievementSetAchievementComplete());
			result.put("analyticsGameEvent", new GSDatabaseAnalyticsGameEvent());
			result.put("gameStateLoad", new GSDatabaseGameLoadState());
			result.put("gameStateSave", new GSDatabaseGameSaveState());
			result.put("inAppGetItemsForPurchase", new GSDatabaseInAppPurchaseGetItemsForPurchase());
			result.put("inAppGetPurchasedItemURL", new GSDatabaseInAppPurchaseGetPurchasedItemURL());
			result.put("inAppGetPurchasedItems", new GSDatabaseInAppPurchaseGetPurchasedItems());
			result.put("inAppPurchaseItem", new GSDatabaseInAppPurchasePurchaseItem());
			result.put("leaderboardGetNearest", new GSDatabaseLeaderboardGetNearest());
			result.put("leaderboardGetRange", new GSDatabaseLeaderboardGetRange());
			result.put("leaderboardGetTop50", new GSDatabaseLeaderboardGetTop50());
			result.put("leaderboardSaveScore", new GSDatabaseLeaderboardSaveScore());
			result.put("downloadPackage", new GSDownloadDownloadPackage());
			result.put("downloadResource", new GSDownloadDownloadResource());
		}
		catch (Exception ex)
		{
			this.reportError(ex, GSContext.ERROR_OTHER);
		}

		return result;
	}

    @Override
    public void dispose() {
    }
    
    /**
     * The exception text is set as the context's ActionScript data before the status event is
     * dispatched, so a listener handling the event can read it. Exceptions from these calls are
     * only printed and not passed back to the caller.
     */
    public void reportError(Exception ex, String errorType)
    {
    	try
    	{
	    	this.setActionScriptData(FREObject.newObject(ex.toString()));
			this.dispatchStatusEventAsync(errorType, errorType);
    	}
    	catch (IllegalArgumentException e)
    	{
    		e.printStackTrace();
    	}
    	catch (IllegalStateException e)
    	{
    		e.printStackTrace();
    	}
    	catch (FREWrongThreadException e)
    	{
    		e.printStackTrace();
    	}
    }

    
	/**
	 * Each response is created before its service because the service is constructed with it; c
	 * supplies the Android context. Calling this again replaces all four shared objects.
	 */
	public static void init(Context c, GSContext context) 
	{
		GSContext.databaseResponse = new GSDatabaseResponse(context);
		GSContext.databaseService = new DatabaseInterfaceService(c, GSContext.databaseResponse);
		GSContext.downloadResponse = new GSDownloadResponse(context);
		GSContext.downloadService = new DownloadService(c, GSContext.downloadResponse);
	}
}
