/*
 * Runs the two download functions on file: URLs inside a temporary folder. A 20000-byte file must
 * be saved under resources or packages in the activity's files directory, with progress events
 * rising to 100 before downloadSuccess. A missing file must give a single downloadFailed and
 * nothing else.
 */
package com.telvivex.gamestickne;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class DownloadTest extends ExtensionHarness
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Before
	public void init()
	{
		call("init");
	}

	/**
	 * Calls the download function on the URL and gives its events, to the last, in order.
	 */
	private List<FREContext.StatusEvent> download(String function, String url) throws Exception
	{
		assertTrue(call(function, FREObject.newObject(url)).getAsBool());
		// Polls up to 100 times at 100 ms, 10 seconds in all. On timeout it still returns what
		// arrived, and the caller's assertions then fail.
		for (int tries = 0; tries < 100; tries++)
		{
			String code = context.events.isEmpty() ? "" : last().code;
			if (code.equals("downloadSuccess") || code.equals("downloadFailed"))
			{
				break;
			}
			Thread.sleep(100);
		}
		// A copy, so events added later cannot change what the test checks.
		return new ArrayList<FREContext.StatusEvent>(context.events);
	}

	/**
	 * A file of 20000 bytes, more than one read's worth, downloaded whole through the function.
	 */
	private void assertDownloads(String function, String savedUnder) throws Exception
	{
		File source = folder.newFile("level.dat");
		byte[] content = new byte[20000];
		// A nonzero last byte means a file of the right size whose end was never written will not
		// compare equal.
		content[19999] = 7;
		Files.write(source.toPath(), content);
		String url = source.toURI().toString();

		List<FREContext.StatusEvent> events = download(function, url);

		FREContext.StatusEvent end = events.get(events.size() - 1);
		assertEquals("downloadSuccess", end.code);
		assertEquals(url, end.data.getProperty("url").getAsString());
		File saved = new File(end.data.getProperty("destination").getAsString());
		assertEquals(new File(activity.getFilesDir(), savedUnder + "/level.dat"), saved);
		assertArrayEquals(content, Files.readAllBytes(saved.toPath()));
		int previous = -1;
		// Every event before the last must be progress, each strictly higher than the one before,
		// and the last progress value must be 100.
		for (FREContext.StatusEvent event : events.subList(0, events.size() - 1))
		{
			assertEquals("downloadProgress", event.code);
			int progress = event.data.getProperty("progress").getAsInt();
			assertTrue(progress > previous);
			previous = progress;
		}
		assertEquals(100, previous);
	}

	@Test
	public void aResourceDownloadsWithProgress() throws Exception
	{
		assertDownloads("downloadResource", "resources");
	}

	@Test
	public void aPackageDownloadsWithProgress() throws Exception
	{
		assertDownloads("downloadPackage", "packages");
	}

	@Test
	public void aMissingFileEndsInDownloadFailed() throws Exception
	{
		String url = new File(folder.getRoot(), "missing.dat").toURI().toString();

		List<FREContext.StatusEvent> events = download("downloadResource", url);

		// A missing file sends no progress at all, only the one failure event, whose message names
		// the file.
		assertEquals(1, events.size());
		assertEquals("downloadFailed", events.get(0).code);
		assertEquals(url, events.get(0).data.getProperty("url").getAsString());
		assertTrue(events.get(0).data.getProperty("message").getAsString().contains("missing.dat"));
	}
}
