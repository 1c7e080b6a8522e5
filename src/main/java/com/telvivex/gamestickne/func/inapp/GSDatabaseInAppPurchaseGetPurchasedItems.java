/*
 * Asks the static database service on GSContext for the purchased items, using no arguments. The
 * result is a boolean for whether the call threw, not the item list. Failures are reported as
 * database errors and yield false, or null if building false also fails.
 */
package com.telvivex.gamestickne.func.inapp;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.telvivex.gamestickne.GSContext;

public class GSDatabaseInAppPurchaseGetPurchasedItems implements FREFunction {
	
	@Override
	public FREObject call(FREContext c, FREObject[] args) {
		
		FREObject result = null;
		
		try {

			GSContext.databaseService.InAppPurchase_GetPurchasedItems();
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
