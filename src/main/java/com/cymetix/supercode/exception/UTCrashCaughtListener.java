/*
 * Appends each crash reported by the UT crash handler to a log file. The constructor makes sure
 * the directory and file exist. onCrashCaught then opens the file in append mode and writes a
 * timestamp line, the thread id and name, and the stack trace. It returns null on every path.
 */
package com.cymetix.supercode.exception;

import android.text.format.DateFormat;

import com.ut.mini.crashhandler.IUTCrashCaughtListner;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Map;

public class UTCrashCaughtListener implements IUTCrashCaughtListner {
	private File logFile;
	private PrintWriter writer;

	public UTCrashCaughtListener(String path, String fileName) {
		try {
			File dir = new File(path);
			if (!dir.exists()) {
				dir.mkdir();
			}

			// If createNewFile throws, the IOException is ignored and logFile may point to a file
			// that does not exist. The exists check in onCrashCaught then skips logging.
			logFile = new File(dir, fileName);
			if (!logFile.exists()) {
				logFile.createNewFile();
			}

		} catch (IOException e) {
		}
	}

	@Override
	public Map<String, String> onCrashCaught(Thread t, Throwable e) {
		if (logFile.exists()) {
			try {
				// Append mode keeps earlier crash entries. A new writer is opened for each crash
				// and closed in the finally block.
				writer = new PrintWriter(new FileOutputStream(logFile, true));
				CharSequence now = DateFormat.format("yyyy-MM-dd hh:mm:ss", System.currentTimeMillis());
				writer.append("------" + now + "\n");
				writer.append("Thread: id=" + t.getId() + ", name=" +
						t.getName());
				e.printStackTrace(writer);
				writer.append("\n");
				writer.flush();
			} catch (FileNotFoundException e1) {
				return null;
			} finally {
				if (writer != null) {
					writer.flush();
					writer.close();
				}
			}
		}
		return null;
	}
}
