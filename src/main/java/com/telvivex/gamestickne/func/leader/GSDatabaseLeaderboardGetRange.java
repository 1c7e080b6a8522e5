/*
 * Reads start and end integers from the first two arguments, in that order, and passes them to the
 * leaderboard range call of the static database service on GSContext. It returns true if nothing
 * threw. Otherwise it reports a database error and returns false, or null if false cannot be
 * created.
 */
package com.telvivex.gamestickne.func.leader;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.telvivex.gamestickne.GSContext;

public class GSDatabaseLeaderboardGetRange implements FREFunction {
	
	@Override
	public FREObject call(FREContext c, FREObject[] args) {
		
		FREObject result = null;
		
		try {
			
			int rangeStart = args[0].getAsInt();
			int rangeEnd = args[1].getAsInt();
			GSContext.databaseService.LeaderBoard_GetRange(rangeStart, rangeEnd);
			
			result = FREObject.newObject(true);
			
		} catch (Exception e) {
			e.printStackTrace();
			
			GSContext context = (GSContext)c;
			context.reportError(e, GSContext.ERROR_DATABASE);
			
			try {
				result = FREObject.newObject(false);
			} catch (Exception e1) {
				e1.printStackTrace();
				context.reportError(e1, GSContext.ERROR_DATABASE);
			}
			
		}
		
		return result;
		
	}

}
