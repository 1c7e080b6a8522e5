/*
 * Reads a package URL string from the caller and hands it to the static download service on
 * GSContext. True means only that the hand-off did not throw. On failure it prints the exception,
 * reports a download error and returns false, or null if even that object cannot be built.
 */
package com.telvivex.gamestickne.func.download;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.telvivex.gamestickne.GSContext;

public class GSDownloadDownloadPackage implements FREFunction {
	
	@Override
	public FREObject call(FREContext c, FREObject[] args) {
		
		FREObject result = null;
	
		try {

			String packageURL = args[0].getAsString();
			
			GSContext.downloadService.DownloadPackage(packageURL);
			
			result = FREObject.newObject(true);
			
		} catch (Exception e) {
				e.printStackTrace();
				
				GSContext context = (GSContext)c;
				context.reportError(e, GSContext.ERROR_DOWNLOAD);
				
				try {
					result = FREObject.newObject(false);
				} catch (Exception e1) {
					e1.printStackTrace();
					context.reportError(e1, GSContext.ERROR_DOWNLOAD);
				}
				
			}
		
		return result;
		
	}

}
