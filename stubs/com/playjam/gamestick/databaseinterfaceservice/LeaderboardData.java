// Stand-in for the GameStick database service's leaderboard entries (see DatabaseInterfaceService).
package com.playjam.gamestick.databaseinterfaceservice;

import java.util.List;

public class LeaderboardData
{
	public static class Entry
	{
		private final int avatarID;
		private final String name;
		private final int score;
		private final int position;

		Entry(int avatarID, String name, int score, int position)
		{
			this.avatarID = avatarID;
			this.name = name;
			this.score = score;
			this.position = position;
		}

		public int AvatarID()
		{
			return avatarID;
		}

		public String Name()
		{
			return name;
		}

		public int Score()
		{
			return score;
		}

		public int Position()
		{
			return position;
		}
	}

	private final List<Entry> entries;

	LeaderboardData(List<Entry> entries)
	{
		this.entries = entries;
	}

	public List<Entry> GetEntries()
	{
		return entries;
	}
}
