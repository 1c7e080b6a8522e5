// Stand-in for the AIR runtime's extension API: an ActionScript Array or Vector. One that is not
// fixed grows when an item is set past its end.
package com.adobe.fre;

import java.util.ArrayList;
import java.util.List;

public class FREArray extends FREObject
{
	private final List<FREObject> items = new ArrayList<FREObject>();
	private final boolean fixed;

	protected FREArray(String classname, int numElements, boolean fixed)
	{
		super(null, classname);
		this.fixed = fixed;
		for (int i = 0; i < numElements; i++)
		{
			items.add(null);
		}
	}

	public static FREArray newArray(String classname, int numElements, boolean fixed) throws FREWrongThreadException
	{
		return new FREArray(classname, numElements, fixed);
	}

	public long getLength() throws FREWrongThreadException
	{
		return items.size();
	}

	public FREObject getObjectAt(long index) throws FREWrongThreadException
	{
		return items.get((int)index);
	}

	public void setObjectAt(long index, FREObject value) throws FREWrongThreadException
	{
		while (!fixed && index >= items.size())
		{
			items.add(null);
		}
		items.set((int)index, value);
	}

	@Override
	public String toString()
	{
		return items.toString();
	}
}
