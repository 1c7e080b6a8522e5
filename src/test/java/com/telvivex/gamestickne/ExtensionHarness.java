/*
 * Base for the tests. Before each test it builds a Robolectric Activity whose content is a focused
 * plain View, loads GSExtension into a context and keeps that context's function map. call runs a
 * function by name against the context, and last gives the newest status event.
 */
package com.telvivex.gamestickne;

import android.app.Activity;
import android.view.View;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Map;

/**
 * Loads the extension as the AIR runtime does, into an Activity whose focused view is a plain View.
 * The services are static, so each test starts with none.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ExtensionHarness
{
	protected Activity activity;
	protected View focused;
	protected FREContext context;
	protected Map<String, FREFunction> functions;

	@Before
	public void loadExtension()
	{
		GSContext.databaseService = null;
		GSContext.downloadService = null;
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		focused = new View(activity);
		activity.setContentView(focused);
		Shadows.shadowOf(activity).setCurrentFocus(focused);
		GSExtension extension = new GSExtension();
		extension.initialize();
		context = extension.createContext("");
		context.setActivity(activity);
		functions = context.getFunctions();
	}

	protected FREObject call(String name, FREObject... args)
	{
		// A name not in the map gives a NullPointerException instead of a failed call.
		return functions.get(name).call(context, args);
	}

	protected FREContext.StatusEvent last()
	{
		// Throws when no event has been dispatched yet, so callers check first wherever an empty
		// list is possible.
		return context.events.get(context.events.size() - 1);
	}
}
