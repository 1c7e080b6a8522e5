/*
 * Passes download service callbacks on to ActionScript through the shared GSContext. Each callback
 * clears the data slot, fills it with a small typed object, and then always dispatches a status
 * event, even if building the object failed. Errors are printed and reported with ERROR_DOWNLOAD.
 */
package com.telvivex.gamestickne.response;

import com.adobe.fre.FREObject;
import com.playjam.gamestick.downloadservice.DownloadService;
import com.telvivex.gamestickne.GSContext;

public class GSDownloadResponse implements DownloadService.IDownloadResponse
{
	public GSContext context;
	
	public GSDownloadResponse(GSContext context)
	{
		this.context = context;
	}
	@Override
	public void DownloadFailed(String id, String error) 
	{
		try
		{
			// Clearing first means a failed build leaves null, not the previous download's object.
			context.setActionScriptData(null);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			context.reportError(e, GSContext.ERROR_DOWNLOAD);
		}
		
		try
		{
			FREObject object = FREObject.newObject("com.telvivex.gamestick.data.DownloadFailed", new FREObject[0]);
			// The id parameter is exposed to ActionScript under the name "url".
			object.setProperty("url", FREObject.newObject(id));
			object.setProperty("message", FREObject.newObject(error));
			context.setActionScriptData(object);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			context.reportError(e, GSContext.ERROR_DOWNLOAD);
		}
		
		context.dispatchStatusEventAsync("downloadFailed", "downloadFailed");
	}

	@Override
	public void DownloadProgress(String id, int progress) 
	{
		try
		{
			context.setActionScriptData(null);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			context.reportError(e, GSContext.ERROR_DOWNLOAD);
		}
		
		try
		{
			FREObject object = FREObject.newObject("com.telvivex.gamestick.data.DownloadProgress", new FREObject[0]);
			object.setProperty("url", FREObject.newObject(id));
			// progress is passed on as the int it was given, with no scaling or clamping.
			object.setProperty("progress", FREObject.newObject(progress));
			context.setActionScriptData(object);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			context.reportError(e, GSContext.ERROR_DOWNLOAD);
		}
		
		context.dispatchStatusEventAsync("downloadProgress", "downloadProgress");
		
	}

	@Override
	public void DownloadSuccess(String url, String fileName) 
	{
		try
		{
			context.setActionScriptData(null);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			context.reportError(e, GSContext.ERROR_DOWNLOAD);
		}
		
		try
		{
			FREObject object = FREObject.newObject("com.telvivex.gamestick.data.DownloadSuccess", new FREObject[0]);
			object.setProperty("url", FREObject.newObject(url));
			// The file name is exposed to ActionScript as "destination".
			object.setProperty("destination", FREObject.newObject(fileName));
			context.setActionScriptData(object);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			context.reportError(e, GSContext.ERROR_DOWNLOAD);
		}
		
		// Progress and other callbacks use the same data slot, so a later callback can replace
		// this object before ActionScript reads it.
		context.dispatchStatusEventAsync("downloadSuccess", "downloadSuccess");
	}

}
