/*
 * Forwards the request for all achievements to the shared database service and returns true to
 * ActionScript if the call raised no exception, false if it did; the return value carries no
 * achievement data.
 */
package com.telvivex.gamestickne.func.achiev;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.telvivex.gamestickne.GSContext;

public class GSDatabaseAchievementGetAllAchievements implements FREFunction {

	@Override
	public FREObject call(FREContext c, FREObject[] args) {
		
		FREObject result = null;
		
		try
		{
			GSContext.databaseService.Achievement_GetAllAchievements();
			result = FREObject.newObject(true);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			((GSContext)c).reportError(ex, GSContext.ERROR_DATABASE);
			
			// If building false also fails, result stays null and null is returned.
			try
			{
				result = FREObject.newObject(false);
			}
			catch (Exception ex2)
			{
				ex2.printStackTrace();
				((GSContext)c).reportError(ex2, GSContext.ERROR_DATABASE);
			}
		}
		
		return result;
	}

}
