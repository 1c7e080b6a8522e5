// Stand-in for the AIR runtime's extension API: a call made off the thread the runtime expects.
package com.adobe.fre;

public class FREWrongThreadException extends Exception
{
	public FREWrongThreadException(String message)
	{
		super(message);
	}
}
