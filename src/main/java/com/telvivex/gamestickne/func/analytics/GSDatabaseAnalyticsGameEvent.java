/*
 * Turns a native-extension call into one analytics game event. It reads a list of field names and
 * a source object, copies each named property into a string map, and passes the map to the static
 * database service on GSContext. It returns true if nothing threw. Otherwise it reports a database
 * error and returns false.
 */
package com.telvivex.gamestickne.func.analytics;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.telvivex.gamestickne.GSContext;

import java.util.HashMap;
import java.util.Map;

public class GSDatabaseAnalyticsGameEvent implements FREFunction {
	
	@Override
	public FREObject call(FREContext c, FREObject[] args) {
		
		FREObject result = null;
		
		try {

			// args[0] must be an array of property names and args[1] the object holding them; a
			// missing argument or a wrong type throws and leads to the false result.
			FREArray dataFields = (FREArray)args[0];
			FREObject currentObject = args[1];
			long length = dataFields.getLength();
			
			Map<String, String> currentEvent = new HashMap<String, String>();
			
			for (long i=0; i<length; i++) {
				String dataField = dataFields.getObjectAt(i).getAsString();
				// Each value is read as a string, so one value that cannot be read that way throws
				// and the whole event is dropped.
				String dataValue = currentObject.getProperty(dataField).getAsString();
				currentEvent.put(dataField,dataValue);
			}
			
			GSContext.databaseService.Analytics_GameEvent(currentEvent);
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
