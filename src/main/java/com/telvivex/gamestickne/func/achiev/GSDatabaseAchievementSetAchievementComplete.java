/*
 * Marks the achievement whose ID is the first argument as complete through the shared database
 * service, returning true if the call raised no exception and false otherwise.
 */
package com.telvivex.gamestickne.func.achiev;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.telvivex.gamestickne.GSContext;

public class GSDatabaseAchievementSetAchievementComplete implements FREFunction {

	@Override
	public FREObject call(FREContext c, FREObject[] args) {
		
		FREObject result = null;
		
		try
		{
			// With no argument this throws ArrayIndexOutOfBoundsException, which is reported as a
			// database error and answered with false.
			String achievementID = args[0].getAsString();
			
			GSContext.databaseService.Achievement_SetAchievementComplete( achievementID );
			result = FREObject.newObject(true);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			((GSContext)c).reportError(ex, GSContext.ERROR_DATABASE);
			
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
