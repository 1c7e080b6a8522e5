/*
 * Converts the results of database service callbacks into ActionScript objects and passes them to
 * the AIR side through the shared GSContext. Every callback follows the same three steps. First it
 * clears the context's data slot to null. Then it builds the payload (an object, a typed array, a
 * byte array or a primitive) and stores it in that slot. Last it dispatches a status event named
 * after the request. Conversion errors are printed and reported with ERROR_DATABASE but never stop
 * the event, so ActionScript can get an event whose data is null.
 */
package com.telvivex.gamestickne.response;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREByteArray;
import com.adobe.fre.FREObject;
import com.playjam.gamestick.databaseinterfaceservice.Achievements;
import com.playjam.gamestick.databaseinterfaceservice.AppItems;
import com.playjam.gamestick.databaseinterfaceservice.DatabaseInterfaceService;
import com.playjam.gamestick.databaseinterfaceservice.LeaderboardData;
import com.telvivex.gamestickne.GSContext;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class GSDatabaseResponse implements DatabaseInterfaceService.IJavaDatabaseInterfaceResponse
{
	/**
	 * Every handler writes to this one context's data slot, so the payload for an event lasts only
	 * until the next callback replaces it.
	 */
	public GSContext context;
	
	public GSDatabaseResponse(GSContext context)
	{
		this.context = context;
	}
	
	@Override
	public void DatabaseRequestFailed(DatabaseInterfaceService.Request requestType, String message) 
	{
		try
		{
			// The slot is cleared before the payload is built so that if building throws, the
			// listener reads null rather than the previous response's data.
			context.setActionScriptData(null);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			context.reportError(e, GSContext.ERROR_DATABASE);
		}
		
		try
		{
			// The ActionScript class is made by its fully qualified name, and newObject throws if
			// the runtime cannot construct it, which leaves the slot null from the step above.
			FREObject object = FREObject.newObject("com.telvivex.gamestick.data.DatabaseFailedRequest", new FREObject[0]);
			// requestType is passed as its toString text, so ActionScript gets a string and not
			// the Java type.
			object.setProperty("requestType", FREObject.newObject(requestType.toString()));
			object.setProperty("message", FREObject.newObject(message));
			context.setActionScriptData(object);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			context.reportError(e, GSContext.ERROR_DATABASE);
		}
		
		// The event is dispatched even when both try blocks failed; the event code and level are
		// the same string.
		context.dispatchStatusEventAsync("databaseRequestFailed", "databaseRequestFailed");
	}

	@Override
	public void Achievement_GetAllAchievements_Response(Achievements items) 
	{
		try
		{
			context.setActionScriptData(null);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			context.reportError(e, GSContext.ERROR_DATABASE);
		}
		
		try
		{
			// The array starts at length 0 and is not fixed, so it grows as setObjectAt writes at
			// each new index.
			FREArray array = FREArray.newArray("com.telvivex.gamestick.data.AchievementItem", 0, false);
			
			// count is a long because setObjectAt takes a long index. It rises once per converted
			// item, so the items fill indexes 0 to n-1 with no gaps.
			long count = 0;
			for (Achievements.Item item : items.GetItems())
			{
				FREObject object = FREObject.newObject("com.telvivex.gamestick.data.AchievementItem", new FREObject[0]);
				object.setProperty("id", FREObject.newObject(item.ID()));
				object.setProperty("name", FREObject.newObject(item.Name()));
				object.setProperty("description", FREObject.newObject(item.Description()));
				object.setProperty("type", FREObject.newObject(item.Type()));
				object.setProperty("fileName", FREObject.newObject(item.FileName()));
				object.setProperty("fileURL", FREObject.newObject(item.FileURL()));
				// The ActionScript "completed" flag comes from whether the current user owns the
				// achievement.
				object.setProperty("completed", FREObject.newObject(item.isCurrentUserOwner()));
				object.setProperty("xpValue", FREObject.newObject(item.XPValue()));
				array.setObjectAt(count, object);
				
				count++;
			}
			
			// The array is stored only after every item converts. If any item or a null items
			// value throws, the whole list is dropped and the slot stays null, so a partial list
			// never reaches ActionScript.
			context.setActionScriptData(array);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			context.reportError(e, GSContext.ERROR_DATABASE);
		}
		
		context.dispatchStatusEventAsync("achievementsGetAll", "achievementsGetAll");
	}

	@Override
	public void Achievement_SetAchievementComplete_Response() 
	{
		try
		{
			context.setActionScriptData(null);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			context.reportError(e, GSContext.ERROR_DATABASE);
		}
		
		// There is no payload here: the event alone tells ActionScript the call finished, and the
		// slot holds null.
		context.dispatchStatusEventAsync("achievementsSetComplete", "achievementsSetComplete");
	}

	@Override
	public void Analytics_GameEvent_Response() 
	{
		try
		{
			context.setActionScriptData(null);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			context.reportError(e, GSContext.ERROR_DATABASE);
		}
		
		// Like the other acknowledgement handlers, it sends only the event, with null data.
		context.dispatchStatusEventAsync("analyticsGameEvent", "analyticsGameEvent");
	}

	@Override
	public void Game_LoadState_Response(InputStream inputStream) 
	{
		try
		{
			context.setActionScriptData(null);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			context.reportError(e, GSContext.ERROR_DATABASE);
		}
		
		try
		{
			// The stream is read in 4096-byte chunks until read returns -1. For example, 10000
			// bytes arrive as reads of 4096, 4096 and 1808 bytes, and then -1.
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = inputStream.read(buffer)) != -1; )
			{
				stream.write(buffer, 0, n);
			}
			byte[] data = stream.toByteArray();
			
			FREByteArray byteArray = FREByteArray.newByteArray();
			// The length is set before acquire so that the buffer from getBytes is sized for the
			// data and put can write all data.length bytes into it.
			byteArray.setProperty("length", FREObject.newObject(data.length));
			// getBytes is only valid between acquire and release, and release must happen before
			// the byte array is handed to the context.
			byteArray.acquire();
			byteArray.getBytes().put(data);
			byteArray.release();
			
			// An empty stream gives a zero-length byte array, not null. A null stream throws, is
			// reported, and leaves the slot null.
			context.setActionScriptData(byteArray);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			context.reportError(e, GSContext.ERROR_DATABASE);
		}
		
		context.dispatchStatusEventAsync("gameStateLoad", "gameStateLoad");
	}

	@Override
	public void Game_SaveState_Response() 
	{
		try
		{
			context.setActionScriptData(null);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			context.reportError(e, GSContext.ERROR_DATABASE);
		}
		
		context.dispatchStatusEventAsync("gameStateSave", "gameStateSave");
	}

	@Override
	public void InAppPurchase_GetItemsForPurchase_Response(AppItems items) 
	{
		try
		{
			context.setActionScriptData(null);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			context.reportError(e, GSContext.ERROR_DATABASE);
		}
		
		try
		{
			// The conversion matches the purchased-items handler; the two differ only in the event
			// name.
			FREArray array = FREArray.newArray("com.telvivex.gamestick.data.InAppPurchaseItem", 0, false);

			long count = 0;
			for (AppItems.AppItem item : items.GetItems())
			{
				FREObject object = FREObject.newObject("com.telvivex.gamestick.data.InAppPurchaseItem", new FREObject[0]);
				object.setProperty("id", FREObject.newObject(item.ID()));
				object.setProperty("name", FREObject.newObject(item.Name()));
				object.setProperty("description", FREObject.newObject(item.Description()));
				// cost is passed through as Cost() returns it, with no formatting or currency
				// conversion.
				object.setProperty("cost", FREObject.newObject(item.Cost()));
				array.setObjectAt(count, object);
				
				count++;
			}
			
			context.setActionScriptData(array);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			context.reportError(e, GSContext.ERROR_DATABASE);
		}
		
		context.dispatchStatusEventAsync("inAppGetItemsForPurchase", "inAppGetItemsForPurchase");
	}

	@Override
	public void InAppPurchase_GetPurchasedItemURL_Response(String url) 
	{
		try
		{
			context.setActionScriptData(null);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			context.reportError(e, GSContext.ERROR_DATABASE);
		}
		
		try
		{
			// The URL is wrapped as a plain ActionScript string and not as a typed data object.
			context.setActionScriptData(FREObject.newObject(url));
		}
		catch (Exception e)
		{
			e.printStackTrace();
			context.reportError(e, GSContext.ERROR_DATABASE);
		}
		
		context.dispatchStatusEventAsync("inAppGetPurchasedItemURL", "inAppGetPurchasedItemURL");
	}

	@Override
	public void InAppPurchase_GetPurchasedItems_Response(AppItems items) 
	{
		try
		{
			context.setActionScriptData(null);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			context.reportError(e, GSContext.ERROR_DATABASE);
		}
		
		try
		{
			FREArray array = FREArray.newArray("com.telvivex.gamestick.data.InAppPurchaseItem", 0, false);

			long count = 0;
			for (AppItems.AppItem item : items.GetItems())
			{
				FREObject object = FREObject.newObject("com.telvivex.gamestick.data.InAppPurchaseItem", new FREObject[0]);
				object.setProperty("id", FREObject.newObject(item.ID()));
				object.setProperty("name", FREObject.newObject(item.Name()));
				object.setProperty("description", FREObject.newObject(item.Description()));
				object.setProperty("cost", FREObject.newObject(item.Cost()));
				array.setObjectAt(count, object);
				
				count++;
			}
			
			context.setActionScriptData(array);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			context.reportError(e, GSContext.ERROR_DATABASE);
		}
		
		context.dispatchStatusEventAsync("inAppGetPurchasedItems", "inAppGetPurchasedItems");
		
	}

	@Override
	public void InAppPurchase_PurchaseItem_Response(boolean sucess) 
	{
		try
		{
			context.setActionScriptData(null);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			context.reportError(e, GSContext.ERROR_DATABASE);
		}
		
		try
		{
			// The outcome of the purchase is delivered as a bare ActionScript Boolean.
			context.setActionScriptData(FREObject.newObject(sucess));
		}
		catch (Exception e)
		{
			e.printStackTrace();
			context.reportError(e, GSContext.ERROR_DATABASE);
		}
		
		context.dispatchStatusEventAsync("inAppPurchaseItem", "inAppPurchaseItem");		
	}

	@Override
	public void LeaderBoard_GetNearest_Response(LeaderboardData entries) 
	{
		try
		{
			context.setActionScriptData(null);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			context.reportError(e, GSContext.ERROR_DATABASE);
		}
		
		try
		{
			// The nearest, range and top-50 handlers build the same LeaderboardItem list from the
			// entries; only the event name they dispatch is different.
			FREArray array = FREArray.newArray("com.telvivex.gamestick.data.LeaderboardItem", 0, false);

			long count = 0;
			for (LeaderboardData.Entry item : entries.GetEntries())
			{
				FREObject object = FREObject.newObject("com.telvivex.gamestick.data.LeaderboardItem", new FREObject[0]);
				object.setProperty("avatarID", FREObject.newObject(item.AvatarID()));
				object.setProperty("name", FREObject.newObject(item.Name()));
				object.setProperty("score", FREObject.newObject(item.Score()));
				// position is copied from the entry as given, so the ranking comes from the
				// service and not from the array index.
				object.setProperty("position", FREObject.newObject(item.Position()));
				array.setObjectAt(count, object);
				
				count++;
			}
			
			context.setActionScriptData(array);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			context.reportError(e, GSContext.ERROR_DATABASE);
		}
		
		context.dispatchStatusEventAsync("leaderboardGetNearest", "leaderboardGetNearest");
	}

	@Override
	public void LeaderBoard_GetRange_Response(LeaderboardData entries) 
	{
		try
		{
			context.setActionScriptData(null);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			context.reportError(e, GSContext.ERROR_DATABASE);
		}
		
		try
		{
			FREArray array = FREArray.newArray("com.telvivex.gamestick.data.LeaderboardItem", 0, false);

			long count = 0;
			for (LeaderboardData.Entry item : entries.GetEntries())
			{
				FREObject object = FREObject.newObject("com.telvivex.gamestick.data.LeaderboardItem", new FREObject[0]);
				object.setProperty("avatarID", FREObject.newObject(item.AvatarID()));
				object.setProperty("name", FREObject.newObject(item.Name()));
				object.setProperty("score", FREObject.newObject(item.Score()));
				object.setProperty("position", FREObject.newObject(item.Position()));
				array.setObjectAt(count, object);
				
				count++;
			}
			
			context.setActionScriptData(array);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			context.reportError(e, GSContext.ERROR_DATABASE);
		}
		
		context.dispatchStatusEventAsync("leaderboardGetRange", "leaderboardGetRange");
	}

	@Override
	public void LeaderBoard_GetTop50_Response(LeaderboardData entries) 
	{
		try
		{
			context.setActionScriptData(null);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			context.reportError(e, GSContext.ERROR_DATABASE);
		}
		
		try
		{
			FREArray array = FREArray.newArray("com.telvivex.gamestick.data.LeaderboardItem", 0, false);

			long count = 0;
			for (LeaderboardData.Entry item : entries.GetEntries())
			{
				FREObject object = FREObject.newObject("com.telvivex.gamestick.data.LeaderboardItem", new FREObject[0]);
				object.setProperty("avatarID", FREObject.newObject(item.AvatarID()));
				object.setProperty("name", FREObject.newObject(item.Name()));
				object.setProperty("score", FREObject.newObject(item.Score()));
				object.setProperty("position", FREObject.newObject(item.Position()));
				array.setObjectAt(count, object);
				
				count++;
			}
			
			context.setActionScriptData(array);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			context.reportError(e, GSContext.ERROR_DATABASE);
		}
		
		// Nothing here limits the list to 50 entries; the array holds however many entries the
		// service returned.
		context.dispatchStatusEventAsync("leaderboardGetTop50", "leaderboardGetTop50");
	}

	@Override
	public void LeaderBoard_SaveScore_Response() 
	{
		try
		{
			context.setActionScriptData(null);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			context.reportError(e, GSContext.ERROR_DATABASE);
		}
		
		// Saving a score reports completion only, with null data.
		context.dispatchStatusEventAsync("leaderboardSaveScore", "leaderboardSaveScore");
	}
}
