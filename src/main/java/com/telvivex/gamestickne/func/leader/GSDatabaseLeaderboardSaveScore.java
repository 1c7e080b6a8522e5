/*
 * Reads an integer score from the first argument and passes it to the leaderboard save call of the
 * static database service on GSContext. True means the call returned normally. A missing or
 * non-int argument throws, is reported as a database error, and yields false.
 */
package com.telvivex.gamestickne.func.leader;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.telvivex.gamestickne.GSContext;

public class GSDatabaseLeaderboardSaveScore implements FREFunction {
	
	@Override
	public FREObject call(FREContext c, FREObject[] args) {
		
		FREObject result = null;
		
		try {
			
			int score = args[0].getAsInt();
			GSContext.databaseService.LeaderBoard_SaveScore(score);
			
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
