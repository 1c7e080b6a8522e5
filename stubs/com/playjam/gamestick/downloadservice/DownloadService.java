// Replacement for the GameStick download service, which is not on this machine. Each download runs
// on a thread of its own: it reads the URL (http or file) into a file under the app's files dir,
// reporting the percent done as the bytes arrive, then the saved file's path, or the error.
package com.playjam.gamestick.downloadservice;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadService
{
	public interface IDownloadResponse
	{
		void DownloadFailed(String id, String error);
		void DownloadProgress(String id, int progress);
		void DownloadSuccess(String url, String fileName);
	}

	private final Context context;
	private final IDownloadResponse response;

	public DownloadService(Context context, IDownloadResponse response)
	{
		this.context = context;
		this.response = response;
	}

	public void DownloadResource(String url)
	{
		start(url, "resources");
	}

	public void DownloadPackage(String url)
	{
		start(url, "packages");
	}

	private void start(final String url, final String folder)
	{
		new Thread(() -> download(url, folder)).start();
	}

	private void download(String url, String folder)
	{
		try
		{
			URL source = new URL(url);
			URLConnection connection = source.openConnection();
			File directory = new File(context.getFilesDir(), folder);
			directory.mkdirs();
			File file = new File(directory, new File(source.getPath()).getName());
			try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file))
			{
				long total = connection.getContentLengthLong();
				long done = 0;
				int reported = -1;
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) != -1; )
				{
					out.write(buffer, 0, n);
					done += n;
					int percent = total > 0 ? (int)(done * 100 / total) : 0;
					if (percent != reported)
					{
						response.DownloadProgress(url, percent);
						reported = percent;
					}
				}
				if (reported != 100)
				{
					response.DownloadProgress(url, 100);
				}
			}
			response.DownloadSuccess(url, file.getPath());
		}
		catch (Exception e)
		{
			response.DownloadFailed(url, e.toString());
		}
	}
}
