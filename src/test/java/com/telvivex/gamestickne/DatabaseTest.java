package com.telvivex.gamestickne;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREByteArray;
import com.adobe.fre.FREObject;

import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.SequenceInputStream;
import java.nio.ByteBuffer;

public class DatabaseTest extends ExtensionHarness
{
	@Before
	public void init()
	{
		call("init");
	}

	/**
	 * Calls the function, which must return true, and gives the data of the event named after it.
	 */
	private FREObject answer(String name, FREObject... args) throws Exception
	{
		assertTrue(call(name, args).getAsBool());
		assertEquals(name, last().code);
		assertEquals(name, last().level);
		return last().data;
	}

	/**
	 * The given property of each item of an array.
	 */
	private static String column(FREObject data, String property) throws Exception
	{
		FREArray array = (FREArray)data;
		StringBuilder values = new StringBuilder();
		// Items are joined with single spaces in array order, and strings print quoted. Three
		// achievements with only the second completed give "false true false".
		for (long i = 0; i < array.getLength(); i++)
		{
			values.append(array.getObjectAt(i).getProperty(property)).append(' ');
		}
		return values.toString().trim();
	}

	private void assertFailed(String requestType) throws Exception
	{
		assertEquals("databaseRequestFailed", last().code);
		// requestType holds the name of the service's Request constant that failed.
		assertEquals(requestType, last().data.getProperty("requestType").getAsString());
	}

	@Test
	public void aCompletedAchievementShowsCompleted() throws Exception
	{
		// The catalogue lists three achievements, and none is completed at the start.
		assertEquals("false false false", column(answer("achievementsGetAll"), "completed"));

		// Completing an achievement answers with no data.
		assertNull(answer("achievementsSetComplete", FREObject.newObject("full_house")));

		FREObject all = answer("achievementsGetAll");
		assertEquals("\"first_scare\" \"full_house\" \"ghost_town\"", column(all, "id"));
		assertEquals("false true false", column(all, "completed"));
	}

	@Test
	public void anAnalyticsEventIsAnswered() throws Exception
	{
		FREArray fields = FREArray.newArray("Array", 0, false);
		fields.setObjectAt(0, FREObject.newObject("level"));
		FREObject event = FREObject.newObject("Object", new FREObject[0]);
		event.setProperty("level", FREObject.newObject("3"));

		assertNull(answer("analyticsGameEvent", fields, event));
	}

	@Test
	public void aSavedStateLoadsBackByteForByte() throws Exception
	{
		// The bytes include 0, both extremes and -1, so any sign change in the copy would show.
		byte[] state = { 0, 1, 127, -128, -1 };
		FREByteArray saved = FREByteArray.newByteArray();
		// The length is set before acquire, as the stub requires, and then the five bytes are put.
		saved.setProperty("length", FREObject.newObject(state.length));
		saved.acquire();
		saved.getBytes().put(state);
		saved.release();

		assertNull(answer("gameStateSave", saved));
		FREByteArray loaded = (FREByteArray)answer("gameStateLoad");

		loaded.acquire();
		ByteBuffer bytes = loaded.getBytes();
		byte[] back = new byte[bytes.remaining()];
		bytes.get(back);
		loaded.release();
		assertArrayEquals(state, back);

		// A stream that has only its first part ready still loads whole.
		GSContext.databaseResponse.Game_LoadState_Response(new SequenceInputStream(
				new ByteArrayInputStream(state, 0, 2), new ByteArrayInputStream(state, 2, 3)));
		// The response handler is called directly here, and it dispatches the loaded ByteArray as
		// the data of the newest event.
		loaded = (FREByteArray)last().data;
		// A length of 5, not the 2 bytes of the first part, shows that the handler reads on to the
		// end of the stream.
		assertEquals(state.length, loaded.getProperty("length").getAsInt());
	}

	@Test
	public void purchasesAnswerUnpaidUnlessBillingApproves() throws Exception
	{
		FREObject mansion = FREObject.newObject("mansion");
		// Items for sale come in catalogue order.
		assertEquals("\"mansion\" \"poltergeist\"", column(answer("inAppGetItemsForPurchase"), "id"));

		// Billing starts unpaid, so the purchase answers false and nothing counts as purchased.
		assertFalse(answer("inAppPurchaseItem", mansion).getAsBool());
		assertEquals("", column(answer("inAppGetPurchasedItems"), "id"));

		// The service is static and the harness clears it before each test, so this approval lasts
		// only for this test.
		GSContext.databaseService.setPurchasesApproved(true);
		assertTrue(answer("inAppPurchaseItem", mansion).getAsBool());
		assertEquals("\"mansion\"", column(answer("inAppGetPurchasedItems"), "id"));
		assertEquals("http://localhost/packages/mansion.zip", answer("inAppGetPurchasedItemURL", mansion).getAsString());
	}

	@Test
	public void savedScoresComeBackRanked() throws Exception
	{
		// Scores are saved out of order and must come back highest first, at positions 1 to 4.
		for (int score : new int[] { 800, 1200, 950, 400 })
		{
			assertNull(answer("leaderboardSaveScore", FREObject.newObject(score)));
		}

		FREObject top = answer("leaderboardGetTop50");
		assertEquals("1200 950 800 400", column(top, "score"));
		assertEquals("1 2 3 4", column(top, "position"));

		// Positions 2 to 3, both included, are 950 and 800.
		assertEquals("2 3", column(answer("leaderboardGetRange", FREObject.newObject(2), FREObject.newObject(3)), "position"));
		// A range of 1 around position 1 spans positions 0 to 2, and 0 is dropped, which leaves 1
		// 2. Reversed, it gives 2 1.
		assertEquals("1 2", column(answer("leaderboardGetNearest", FREObject.newObject(1), FREObject.newObject(false)), "position"));
		assertEquals("2 1", column(answer("leaderboardGetNearest", FREObject.newObject(1), FREObject.newObject(true)), "position"));
	}

	@Test
	public void requestsTheServiceCannotAnswerArriveAsDatabaseRequestFailed() throws Exception
	{
		FREObject nothing = FREObject.newObject("nothing");

		// An unknown achievement, a load with nothing saved, an unknown item, and the URL of an
		// item not bought each end in databaseRequestFailed instead of the function's own event.
		call("achievementsSetComplete", nothing);
		assertFailed("Achievement_SetAchievementComplete");
		call("gameStateLoad");
		assertFailed("Game_LoadState");
		call("inAppPurchaseItem", nothing);
		assertFailed("InAppPurchase_PurchaseItem");
		call("inAppGetPurchasedItemURL", FREObject.newObject("mansion"));
		assertFailed("InAppPurchase_GetPurchasedItemURL");
	}

	@Test
	public void aCallWithAMissingArgumentReturnsFalseAndReports() throws Exception
	{
		// leaderboardGetRange reads two arguments, so passing one makes it throw. The call catches
		// this, returns false and reports it under ERROR_DATABASE with the exception text as data.
		assertFalse(call("leaderboardGetRange", FREObject.newObject(1)).getAsBool());
		assertEquals(GSContext.ERROR_DATABASE, last().code);
		assertTrue(last().data.getAsString().contains("ArrayIndexOutOfBoundsException"));
	}
}
