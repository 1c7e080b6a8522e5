// Stand-in for the GameStick database service's achievement list (see DatabaseInterfaceService).
package com.playjam.gamestick.databaseinterfaceservice;

import java.util.List;

public class Achievements
{
	public static class Item
	{
		private final String id;
		private final String name;
		private final String description;
		private final String type;
		private final String fileName;
		private final String fileURL;
		private final int xpValue;
		boolean currentUserOwner;

		/**
		 * From a catalogue line: achievement|id|name|description|type|file name|file URL|XP value.
		 */
		Item(String[] fields)
		{
			id = fields[1];
			name = fields[2];
			description = fields[3];
			type = fields[4];
			fileName = fields[5];
			fileURL = fields[6];
			xpValue = Integer.parseInt(fields[7]);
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

		public String Type()
		{
			return type;
		}

		public String FileName()
		{
			return fileName;
		}

		public String FileURL()
		{
			return fileURL;
		}

		public boolean isCurrentUserOwner()
		{
			return currentUserOwner;
		}

		public int XPValue()
		{
			return xpValue;
		}
	}

	private final List<Item> items;

	Achievements(List<Item> items)
	{
		this.items = items;
	}

	public List<Item> GetItems()
	{
		return items;
	}
}
