// Plays the AIR runtime's part, and no more, under Robolectric: it builds an Activity with a
// focused view, loads GSExtension as the runtime does, then makes the calls in the file that
// -Dcalls names (example/calls.txt when none is), printing what each call returned and the status
// events that followed. Start it with: mvn -q test -Dtest=AirRuntimeExample -Dcalls=FILE
package com.telvivex.gamestickne.example;

import android.app.Activity;
import android.view.View;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREByteArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.telvivex.gamestickne.GSExtension;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AirRuntimeExample
{
	/**
	 * The line being parsed and the index of its next unread character. value, word and skip all
	 * move at forward, so they work on one line at a time and in turn.
	 */
	private String text;
	private int at;

	@Test
	public void run() throws Exception
	{
		// init works on the activity's focused view, so a view is set as content and given focus
		// before any call is made.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		View view = new View(activity);
		activity.setContentView(view);
		Shadows.shadowOf(activity).setCurrentFocus(view);

		FREExtension extension = new GSExtension();
		extension.initialize();
		FREContext context = extension.createContext("");
		// The activity is handed over before any function runs, since init reaches the focused
		// view through it.
		context.setActivity(activity);
		Map<String, FREFunction> functions = context.getFunctions();

		// Blank lines and lines beginning with # are skipped, and every other line is one call.
		for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "example/calls.txt"))))
		{
			text = line.trim();
			if (text.isEmpty() || text.startsWith("#"))
			{
				continue;
			}
			System.out.println("> " + text);
			// The name is the first word. For example, leaderboardGetRange 2, 3 calls
			// leaderboardGetRange with the arguments 2 and 3.
			String name = text.split("\\s+")[0];
			FREFunction function = functions.get(name);
			List<FREObject> args = new ArrayList<FREObject>();
			try
			{
				// Reading starts right after the name, and skip also passes commas, so "2, 3" and
				// "2 3" read the same.
				for (at = name.length(), skip(); at < text.length(); skip())
				{
					args.add(value());
				}
			}
			catch (Exception e)
			{
				System.out.println("  cannot read the arguments: " + e);
				continue;
			}
			if (function == null)
			{
				System.out.println("  no function " + name);
				continue;
			}
			// Events already in the list came from earlier calls, so only those from index seen
			// onward are printed for this call.
			int seen = context.events.size();
			FREObject result = function.call(context, args.toArray(new FREObject[0]));
			System.out.println("  returned " + result);
			// A download that returns true sends its events later from another thread, so they are
			// waited for before printing.
			if (name.startsWith("download") && result != null && result.getAsBool())
			{
				waitForEnd(context, seen);
			}
			for (FREContext.StatusEvent event : context.events.subList(seen, context.events.size()))
			{
				System.out.println("  event " + event.code + " (" + event.level + "): " + event.data);
			}
		}
	}

	/**
	 * Waits, a minute at most, for a download's last event.
	 */
	private static void waitForEnd(FREContext context, int seen) throws InterruptedException
	{
		// 600 tries of 100 ms each make up the minute.
		for (int tries = 0; tries < 600; tries++)
		{
			// The list only grows, and the download thread adds nothing after its last event.
			String code = context.events.size() > seen ? context.events.get(context.events.size() - 1).code : "";
			if (code.equals("downloadSuccess") || code.equals("downloadFailed"))
			{
				return;
			}
			Thread.sleep(100);
		}
		System.out.println("  no end to the download after a minute");
	}

	/**
	 * Reads one ActionScript value: 12, true, "text", ["a", "b"], {name: "value"} or ByteArray("text").
	 */
	private FREObject value() throws Exception
	{
		char c = text.charAt(at);
		if (c == '"')
		{
			// Strings have no escapes and end at the next quote. With no closing quote, indexOf
			// gives -1, substring throws, and the caller reports it.
			int end = text.indexOf('"', at + 1);
			String s = text.substring(at + 1, end);
			at = end + 1;
			return FREObject.newObject(s);
		}
		if (c == '[')
		{
			FREArray array = FREArray.newArray("Array", 0, false);
			// Each item is set at the array's current length, and the array grows to take it. For
			// ["a", "b"] that is index 0, then index 1.
			for (at++, skip(); text.charAt(at) != ']'; skip())
			{
				array.setObjectAt(array.getLength(), value());
			}
			at++;
			return array;
		}
		if (c == '{')
		{
			FREObject object = FREObject.newObject("Object", new FREObject[0]);
			for (at++, skip(); text.charAt(at) != '}'; skip())
			{
				// A key may be quoted or bare, as in {name: "value"}. The colon after it is
				// stepped over without being checked.
				String key = text.charAt(at) == '"' ? value().getAsString() : word();
				skip();
				at++; // the colon
				skip();
				object.setProperty(key, value());
			}
			at++;
			return object;
		}
		// Anything else is a bare word: true or false, ByteArray(...), or an integer. word keeps a
		// leading minus, so -5 reads as -5, while a stray character gives an empty word that
		// parseInt rejects.
		String word = word();
		if (word.equals("true") || word.equals("false"))
		{
			return FREObject.newObject(word.equals("true"));
		}
		if (word.equals("ByteArray"))
		{
			at++; // the opening bracket
			// The quoted text becomes its UTF-8 bytes, so ByteArray("hi") holds 2 bytes.
			byte[] data = value().getAsString().getBytes(StandardCharsets.UTF_8);
			at++; // the closing bracket
			FREByteArray byteArray = FREByteArray.newByteArray();
			// The length is set before acquire because the stub FREByteArray refuses to resize
			// while acquired. The wrapped buffer then has room for exactly the bytes put.
			byteArray.setProperty("length", FREObject.newObject(data.length));
			byteArray.acquire();
			byteArray.getBytes().put(data);
			byteArray.release();
			return byteArray;
		}
		return FREObject.newObject(Integer.parseInt(word));
	}

	private String word()
	{
		int start = at;
		while (at < text.length() && (Character.isLetterOrDigit(text.charAt(at)) || text.charAt(at) == '-' || text.charAt(at) == '_'))
		{
			at++;
		}
		return text.substring(start, at);
	}

	/**
	 * Passes over spaces and the commas between values.
	 */
	private void skip()
	{
		while (at < text.length() && (Character.isWhitespace(text.charAt(at)) || text.charAt(at) == ','))
		{
			at++;
		}
	}
}
