/*
 * Stops key handling on the view it is installed on; the context passed to the constructor is not
 * stored.
 */
package com.telvivex.gamestickne;

import android.view.KeyEvent;
import android.view.View;

import com.adobe.fre.FREContext;

public class GSKeyListener implements View.OnKeyListener {
	
	public GSKeyListener(FREContext c)
	{
		
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent e) {
		// Consumes every key event.
		return true;
	}

}
