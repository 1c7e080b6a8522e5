/*
 * Handles the extension's init call: it sets a GSKeyListener on the currently focused view, if
 * there is one, then creates the shared services through GSContext.init. Errors are printed and
 * reported as ERROR_OTHER, and the call returns null.
 */
package com.telvivex.gamestickne.func;

import android.view.View;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.telvivex.gamestickne.GSContext;
import com.telvivex.gamestickne.GSKeyListener;

public class GSInit implements FREFunction
{
	@Override
	public FREObject call(FREContext c, FREObject[] args)
	{
		try
		{
			// With no focused view there is nothing to install the listener on.
			View focus = c.getActivity().getCurrentFocus();
			if (focus != null)
			{
				focus.setOnKeyListener(new GSKeyListener(c));
			}
			
			// Runs even when no view had focus, so the services are set up either way.
			GSContext.init(c.getActivity().getApplicationContext(), (GSContext)c);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			((GSContext)c).reportError(ex, GSContext.ERROR_OTHER);
		}
		
		return null;
	}

}
