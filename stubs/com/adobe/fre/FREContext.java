// Stand-in for the AIR runtime's extension API. The runtime hands the context its Activity and
// takes its status events; here setActivity and the events list play those parts.
package com.adobe.fre;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public abstract class FREContext
{
	/**
	 * A dispatched status event, with the context's ActionScript data at that moment.
	 */
	public static class StatusEvent
	{
		public final String code;
		public final String level;
		public final FREObject data;

		StatusEvent(String code, String level, FREObject data)
		{
			this.code = code;
			this.level = level;
			this.data = data;
		}
	}

	/**
	 * Every status event in the order dispatched; services may dispatch from other threads.
	 */
	public final List<StatusEvent> events = Collections.synchronizedList(new ArrayList<StatusEvent>());
	private Activity activity;
	private volatile FREObject actionScriptData;

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();

	public Activity getActivity()
	{
		return activity;
	}

	public void setActivity(Activity activity)
	{
		this.activity = activity;
	}

	public void setActionScriptData(FREObject data) throws FREWrongThreadException
	{
		actionScriptData = data;
	}

	/**
	 * The AIR runtime sends ActionScript a status event carrying only the code and level. This
	 * stub instead appends to events, together with the data last set.
	 */
	public void dispatchStatusEventAsync(String code, String level)
	{
		events.add(new StatusEvent(code, level, actionScriptData));
	}
}
