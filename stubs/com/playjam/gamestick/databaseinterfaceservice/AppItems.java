// Stand-in for the GameStick database service's list of in-app items (see DatabaseInterfaceService).
package com.playjam.gamestick.databaseinterfaceservice;

import java.util.List;

public class AppItems
{
	public static class AppItem
	{
		private final String id;
		private final String name;
		private final String description;
		private final int cost;
		final String url;

		/**
		 * From a catalogue line: item|id|name|description|cost|URL of its content.
		 */
		AppItem(String[] fields)
		{
			id = fields[1];
			name = fields[2];
			description = fields[3];
			cost = Integer.parseInt(fields[4]);
			url = fields[5];
		}

		public String ID()
		{
			return id;
		}

		public String Name()
		{
			return name;
		}

		public String Description()
		{
			return description;
		}

		public int Cost()
		{
			return cost;
		}
	}

	private final List<AppItem> items;

	AppItems(List<AppItem> items)
	{
		this.items = items;
	}

	public List<AppItem> GetItems()
	{
		return items;
	}
}
