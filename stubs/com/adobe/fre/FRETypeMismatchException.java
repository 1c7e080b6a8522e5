// Stand-in for the AIR runtime's extension API: a value read as a type that it is not.
package com.adobe.fre;

public class FRETypeMismatchException extends Exception
{
	public FRETypeMismatchException(String message)
	{
		super(message);
	}
}
