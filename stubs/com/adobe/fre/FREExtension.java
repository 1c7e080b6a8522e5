// Stand-in for the AIR runtime's extension API: the AIR runtime is a host program that is not on
// this machine. Only what this project calls.
package com.adobe.fre;

public interface FREExtension
{
	void initialize();

	FREContext createContext(String contextType);

	void dispose();
}
