/*
 * Reads an int range and a boolean reverse flag from the first two arguments and passes both to
 * the nearest-entries leaderboard call of the static database service on GSContext. The result
 * only signals whether this threw. Failures are reported as database errors and return false.
 */
package com.telvivex.gamestickne.func.leader;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.telvivex.gamestickne.GSContext;

public class GSDatabaseLeaderboardGetNearest implements FREFunction {
	
	@Override
	public FREObject call(FREContext c, FREObject[] args) {
		
		FREObject result = null;
		
		try {
			
			int range = args[0].getAsInt();
			boolean doReverse = args[1].getAsBool();
			GSContext.databaseService.LeaderBoard_GetNearest(range, doReverse);
			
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
