/*
 * Checks how the extension is wired up: the version that GetVersionCode prints, the exact set of
 * function names in the context, and that init builds both services and makes the focused view
 * consume key presses. It also checks that init still builds the services when no view has focus.
 */
package com.telvivex.gamestickne;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import air.air.com.telvivex.HauntTheHouseTerrortown.GetVersionCode;

import org.junit.Test;
import org.robolectric.Shadows;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashSet;

public class ExtensionTest extends ExtensionHarness
{
	@Test
	public void getVersionCodePrintsTheVersion()
	{
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// The output is captured and restored in finally, so a main that throws still leaves
		// System.out as it was.
		System.setOut(new PrintStream(printed));
		try
		{
			GetVersionCode.main(new String[0]);
		}
		finally
		{
			System.setOut(out);
		}
		assertEquals("1.2.1", printed.toString().trim());
	}

	@Test
	public void theContextHasEveryFunctionUnderItsName()
	{
		assertEquals(new HashSet<String>(Arrays.asList("init", "achievementsGetAll", "achievementsSetComplete",
				"analyticsGameEvent", "gameStateLoad", "gameStateSave", "inAppGetItemsForPurchase",
				"inAppGetPurchasedItemURL", "inAppGetPurchasedItems", "inAppPurchaseItem", "leaderboardGetNearest",
				"leaderboardGetRange", "leaderboardGetTop50", "leaderboardSaveScore", "downloadPackage",
				"downloadResource")), functions.keySet());
	}

	@Test
	public void initConsumesKeysOnTheFocusedViewAndBuildsBothServices()
	{
		// Before init, a plain View does not handle the key and dispatch returns false. After
		// init, the same key returns true.
		assertFalse(focused.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));

		assertNull(call("init"));

		assertTrue(focused.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
		assertNotNull(GSContext.databaseService);
		assertNotNull(GSContext.downloadService);
		// A successful init sends no status event.
		assertTrue(context.events.isEmpty());
	}

	@Test
	public void initWithNoFocusedViewStillBuildsBothServices() throws Exception
	{
		// With no focused view there is nothing to attach key handling to, yet a later leaderboard
		// call must still answer, which shows the database service was built.
		Shadows.shadowOf(activity).setCurrentFocus(null);

		call("init");
		assertTrue(context.events.isEmpty());

		assertTrue(call("leaderboardGetTop50").getAsBool());
		assertEquals("leaderboardGetTop50", last().code);
	}
}
