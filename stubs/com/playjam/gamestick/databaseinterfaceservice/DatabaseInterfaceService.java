// Stand-in for the GameStick database interface service, the console's client of the platform's
// game server and billing service, which are not on this machine. It answers each request at once
// through its callback. The catalogue (the player, the achievements, the items for sale) comes from
// catalogue.txt beside this file, or from the file that the system property gamestick.catalogue
// names; completed achievements, scores, the saved state, analytics events and purchases are kept
// in this instance. Billing answers unpaid: a purchase buys nothing unless a test's own call to
// setPurchasesApproved says otherwise.
package com.playjam.gamestick.databaseinterfaceservice;

import android.content.Context;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DatabaseInterfaceService
{
	public interface IJavaDatabaseInterfaceResponse
	{
		void DatabaseRequestFailed(Request requestType, String message);
		void Achievement_GetAllAchievements_Response(Achievements items);
		void Achievement_SetAchievementComplete_Response();
		void Analytics_GameEvent_Response();
		void Game_LoadState_Response(InputStream inputStream);
		void Game_SaveState_Response();
		void InAppPurchase_GetItemsForPurchase_Response(AppItems items);
		void InAppPurchase_GetPurchasedItemURL_Response(String url);
		void InAppPurchase_GetPurchasedItems_Response(AppItems items);
		void InAppPurchase_PurchaseItem_Response(boolean sucess);
		void LeaderBoard_GetNearest_Response(LeaderboardData entries);
		void LeaderBoard_GetRange_Response(LeaderboardData entries);
		void LeaderBoard_GetTop50_Response(LeaderboardData entries);
		void LeaderBoard_SaveScore_Response();
	}

	public enum Request
	{
		Achievement_GetAllAchievements,
		Achievement_SetAchievementComplete,
		Analytics_GameEvent,
		Game_LoadState,
		Game_SaveState,
		InAppPurchase_GetItemsForPurchase,
		InAppPurchase_GetPurchasedItemURL,
		InAppPurchase_GetPurchasedItems,
		InAppPurchase_PurchaseItem,
		LeaderBoard_GetNearest,
		LeaderBoard_GetRange,
		LeaderBoard_GetTop50,
		LeaderBoard_SaveScore
	}

	private final IJavaDatabaseInterfaceResponse response;
	private String playerName;
	private int avatarID;
	private final Map<String, Achievements.Item> achievements = new LinkedHashMap<String, Achievements.Item>();
	private final Map<String, AppItems.AppItem> itemsForSale = new LinkedHashMap<String, AppItems.AppItem>();
	private final Map<String, AppItems.AppItem> purchased = new LinkedHashMap<String, AppItems.AppItem>();
	private final List<Integer> scores = new ArrayList<Integer>();
	private final List<Map<String, String>> analyticsEvents = new ArrayList<Map<String, String>>();
	private byte[] savedState;
	private boolean purchasesApproved;

	public DatabaseInterfaceService(Context context, IJavaDatabaseInterfaceResponse response)
	{
		this.response = response;
		String path = System.getProperty("gamestick.catalogue");
		try (InputStream in = path != null ? new FileInputStream(path) : getClass().getResourceAsStream("catalogue.txt"))
		{
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
			for (String line; (line = reader.readLine()) != null; )
			{
				String[] fields = line.split("\\|");
				if (fields[0].equals("player"))
				{
					playerName = fields[1];
					avatarID = Integer.parseInt(fields[2]);
				}
				else if (fields[0].equals("achievement"))
				{
					achievements.put(fields[1], new Achievements.Item(fields));
				}
				else if (fields[0].equals("item"))
				{
					itemsForSale.put(fields[1], new AppItems.AppItem(fields));
				}
			}
		}
		catch (IOException e)
		{
			throw new IllegalStateException("cannot read the catalogue: " + e.getMessage(), e);
		}
	}

	/**
	 * For tests alone: whether the billing stand-in takes payment. It starts unpaid.
	 */
	public void setPurchasesApproved(boolean approved)
	{
		purchasesApproved = approved;
	}

	public void Achievement_GetAllAchievements()
	{
		response.Achievement_GetAllAchievements_Response(new Achievements(new ArrayList<Achievements.Item>(achievements.values())));
	}

	public void Achievement_SetAchievementComplete(String achievementID)
	{
		Achievements.Item item = achievements.get(achievementID);
		if (item == null)
		{
			response.DatabaseRequestFailed(Request.Achievement_SetAchievementComplete, "no achievement " + achievementID);
			return;
		}
		item.currentUserOwner = true;
		response.Achievement_SetAchievementComplete_Response();
	}

	public void Analytics_GameEvent(Map<String, String> event)
	{
		analyticsEvents.add(new HashMap<String, String>(event));
		response.Analytics_GameEvent_Response();
	}

	public void Game_SaveState(byte[] state)
	{
		savedState = state.clone();
		response.Game_SaveState_Response();
	}

	public void Game_LoadState()
	{
		if (savedState == null)
		{
			response.DatabaseRequestFailed(Request.Game_LoadState, "no saved state");
			return;
		}
		response.Game_LoadState_Response(new ByteArrayInputStream(savedState));
	}

	public void InAppPurchase_GetItemsForPurchase()
	{
		response.InAppPurchase_GetItemsForPurchase_Response(new AppItems(new ArrayList<AppItems.AppItem>(itemsForSale.values())));
	}

	public void InAppPurchase_PurchaseItem(String itemID)
	{
		AppItems.AppItem item = itemsForSale.get(itemID);
		if (item == null)
		{
			response.DatabaseRequestFailed(Request.InAppPurchase_PurchaseItem, "no item " + itemID);
			return;
		}
		if (purchasesApproved)
		{
			purchased.put(itemID, item);
		}
		response.InAppPurchase_PurchaseItem_Response(purchasesApproved);
	}

	public void InAppPurchase_GetPurchasedItems()
	{
		response.InAppPurchase_GetPurchasedItems_Response(new AppItems(new ArrayList<AppItems.AppItem>(purchased.values())));
	}

	public void InAppPurchase_GetPurchasedItemURL(String itemID)
	{
		AppItems.AppItem item = purchased.get(itemID);
		if (item == null)
		{
			response.DatabaseRequestFailed(Request.InAppPurchase_GetPurchasedItemURL, "item not purchased: " + itemID);
			return;
		}
		response.InAppPurchase_GetPurchasedItemURL_Response(item.url);
	}

	public void LeaderBoard_SaveScore(int score)
	{
		scores.add(score);
		response.LeaderBoard_SaveScore_Response();
	}

	public void LeaderBoard_GetTop50()
	{
		response.LeaderBoard_GetTop50_Response(positions(1, 50));
	}

	public void LeaderBoard_GetRange(int rangeStart, int rangeEnd)
	{
		response.LeaderBoard_GetRange_Response(positions(rangeStart, rangeEnd));
	}

	public void LeaderBoard_GetNearest(int range, boolean doReverse)
	{
		// Every score held here is the player's, so the player's best stands at position 1.
		LeaderboardData data = positions(1 - range, 1 + range);
		if (doReverse)
		{
			Collections.reverse(data.GetEntries());
		}
		response.LeaderBoard_GetNearest_Response(data);
	}

	/**
	 * The entries at positions first to last, both included, of the scores highest first.
	 */
	private LeaderboardData positions(int first, int last)
	{
		List<Integer> ranked = new ArrayList<Integer>(scores);
		ranked.sort(Collections.reverseOrder());
		List<LeaderboardData.Entry> entries = new ArrayList<LeaderboardData.Entry>();
		for (int position = Math.max(first, 1); position <= Math.min(last, ranked.size()); position++)
		{
			entries.add(new LeaderboardData.Entry(avatarID, playerName, ranked.get(position - 1), position));
		}
		return new LeaderboardData(entries);
	}
}
