// Stand-in for the AIR runtime's extension API: an ActionScript ByteArray. Its bytes are reached
// between acquire and release, and its "length" property sizes it while it is not acquired.
package com.adobe.fre;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class FREByteArray extends FREObject
{
	private byte[] bytes = new byte[0];
	private ByteBuffer acquired;

	protected FREByteArray()
	{
		super(null, "flash.utils.ByteArray");
	}

	public static FREByteArray newByteArray() throws FREWrongThreadException
	{
		return new FREByteArray();
	}

	@Override
	public FREObject getProperty(String name) throws FREWrongThreadException
	{
		return "length".equals(name) ? FREObject.newObject(bytes.length) : super.getProperty(name);
	}

	@Override
	public void setProperty(String name, FREObject value) throws FRETypeMismatchException, FREWrongThreadException
	{
		if (!"length".equals(name))
		{
			super.setProperty(name, value);
			return;
		}
		if (acquired != null)
		{
			throw new IllegalStateException("the ByteArray is acquired");
		}
		bytes = Arrays.copyOf(bytes, value.getAsInt());
	}

	public void acquire() throws FREWrongThreadException
	{
		acquired = ByteBuffer.wrap(bytes);
	}

	public ByteBuffer getBytes() throws FREWrongThreadException
	{
		if (acquired == null)
		{
			throw new IllegalStateException("the ByteArray is not acquired");
		}
		return acquired;
	}

	public void release() throws FREWrongThreadException
	{
		acquired = null;
	}

	@Override
	public String toString()
	{
		return "ByteArray \"" + new String(bytes, StandardCharsets.UTF_8) + "\"";
	}
}
