/*
 * Asks the static database service on GSContext for the top leaderboard entries; no arguments are
 * read. The boolean result only reports whether the request threw, not the entries. Exceptions are
 * reported as database errors, with false returned, or null if building false also fails.
 */
package com.telvivex.gamestickne.func.leader;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.telvivex.gamestickne.GSContext;

public class GSDatabaseLeaderboardGetTop50 implements FREFunction {
	
	@Override
	public FREObject call(FREContext c, FREObject[] args) {
		
		FREObject result = null;
		
		try {
			
			GSContext.databaseService.LeaderBoard_GetTop50();
			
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
