// Stand-in for the AIR runtime's extension API: an ActionScript value. It holds a String, an int,
// a boolean, or an object of a named class with its properties; toString writes the value out.
package com.adobe.fre;

import java.util.LinkedHashMap;
import java.util.Map;

public class FREObject
{
	private final Object value;
	private final String className;
	private final Map<String, FREObject> properties = new LinkedHashMap<String, FREObject>();

	protected FREObject(Object value, String className)
	{
		this.value = value;
		this.className = className;
	}

	public static FREObject newObject(String value) throws FREWrongThreadException
	{
		return new FREObject(value, "String");
	}

	public static FREObject newObject(int value) throws FREWrongThreadException
	{
		return new FREObject(value, "int");
	}

	public static FREObject newObject(boolean value) throws FREWrongThreadException
	{
		return new FREObject(value, "Boolean");
	}

	/**
	 * A new instance of the named class; this stand-in has no class bodies to pass the arguments to.
	 */
	public static FREObject newObject(String className, FREObject[] constructorArgs) throws FREWrongThreadException
	{
		return new FREObject(null, className);
	}

	public String getAsString() throws FRETypeMismatchException
	{
		return (String)as(String.class);
	}

	public int getAsInt() throws FRETypeMismatchException
	{
		return (Integer)as(Integer.class);
	}

	public boolean getAsBool() throws FRETypeMismatchException
	{
		return (Boolean)as(Boolean.class);
	}

	private Object as(Class<?> type) throws FRETypeMismatchException
	{
		if (!type.isInstance(value))
		{
			throw new FRETypeMismatchException(className + " read as " + type.getSimpleName());
		}
		return value;
	}

	/**
	 * Null where the object has no such property, as ActionScript gives undefined.
	 */
	public FREObject getProperty(String name) throws FREWrongThreadException
	{
		return properties.get(name);
	}

	public void setProperty(String name, FREObject value) throws FRETypeMismatchException, FREWrongThreadException
	{
		properties.put(name, value);
	}

	@Override
	public String toString()
	{
		if (value instanceof String)
		{
			return "\"" + value + "\"";
		}
		if (value != null || "String".equals(className))
		{
			return String.valueOf(value);
		}
		return className + properties;
	}
}
