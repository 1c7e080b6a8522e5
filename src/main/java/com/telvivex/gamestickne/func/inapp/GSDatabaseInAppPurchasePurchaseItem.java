/*
 * Reads an item ID string from the caller and passes it to the purchase call of the static
 * database service on GSContext. True means only that the call returned without throwing. Errors
 * are reported as database errors and answered with false, or null if that object cannot be built.
 */
package com.telvivex.gamestickne.func.inapp;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.telvivex.gamestickne.GSContext;

public class GSDatabaseInAppPurchasePurchaseItem implements FREFunction {
	
	@Override
	public FREObject call(FREContext c, FREObject[] args) {
		
		FREObject result = null;
		
		try {

			String itemID = args[0].getAsString();
			
			GSContext.databaseService.InAppPurchase_PurchaseItem(itemID);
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
