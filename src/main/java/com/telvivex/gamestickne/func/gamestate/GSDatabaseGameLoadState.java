/*
 * Asks the static database service on GSContext to load the game state. It takes no arguments and
 * returns true when the call does not throw. Otherwise it reports a database error and returns
 * false, or null if that object cannot be created.
 */
package com.telvivex.gamestickne.func.gamestate;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.telvivex.gamestickne.GSContext;

public class GSDatabaseGameLoadState implements FREFunction {
	
	@Override
	public FREObject call(FREContext c, FREObject[] args) {
		
		FREObject result = null;
		
		try {

			GSContext.databaseService.Game_LoadState();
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
