/*
 * Copies the bytes of the ActionScript ByteArray in args[0] into a Java array and passes them to
 * the database service's save. It returns true if that works, and otherwise reports the exception
 * under ERROR_DATABASE and returns false.
 */
package com.telvivex.gamestickne.func.gamestate;

import com.adobe.fre.FREByteArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.telvivex.gamestickne.GSContext;

import java.nio.ByteBuffer;

/**
 * Asks the database service to save the game state, the ActionScript ByteArray in args[0].
 * Returns true if the call does not throw.
 */
public class GSDatabaseGameSaveState implements FREFunction {
	
	@Override
	public FREObject call(FREContext c, FREObject[] args) {
		
		FREObject result = null;
		
		try {

			FREByteArray byteArray = (FREByteArray)args[0];
			byteArray.acquire();
			ByteBuffer bb = byteArray.getBytes();
			byte[] data = new byte[bb.remaining()];
			bb.get(data);
			// The array is released before the service call, so it is not held acquired while the
			// service runs, and the service gets an independent copy.
			byteArray.release();
			
			GSContext.databaseService.Game_SaveState(data);
			result = FREObject.newObject(true);
			
		} catch (Exception e) {
			e.printStackTrace();
			
			GSContext context = (GSContext)c;
			context.reportError(e, GSContext.ERROR_DATABASE);
			
			// If even the false value cannot be built, the second error is reported too and the
			// result stays null.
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
