/*
 * Serves as the extension entry point: createContext returns a new GSContext for any context type,
 * and initialize and dispose do nothing.
 */
package com.telvivex.gamestickne;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class GSExtension implements FREExtension {
    
	public GSExtension() 
	{
        super();
    }

	@Override
	public FREContext createContext(String contextType) {
		return new GSContext();
	}

    @Override
    public void dispose() { 

    }   

    @Override
    public void initialize() { 

    }

}
