package com.telvivex.gamestickne.func;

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
			GSKeyListener k = new GSKeyListener(c);
			
			// If this throws, GSContext.init below is skipped and the static services stay unset.
			c.getActivity().getCurrentFocus().setOnKeyListener(k);
			
			GSContext.init(c.getActivity().getApplicationContext(), (GSContext)c);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			((GSContext)c).reportError(ex, GSContext.ERROR_OTHER);
		}
		
		// Always returns null, whether or not setup succeeded.
		return null;
	}

}
