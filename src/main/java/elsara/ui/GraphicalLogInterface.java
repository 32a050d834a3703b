package elsara.ui;

import java.awt.Frame;
import java.awt.TextArea;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * The one log window that the whole program shares.
 */
public class GraphicalLogInterface
{
	private static Frame logWindow;
	
	private static TextArea logText;
	
	/**
	 * Provides the log window, made hidden when first needed.
	 * @return The log window.
	 */
	public static synchronized Frame getLogWindow()
	{
		if(logWindow == null) {
			logWindow = new Frame("Log");
			logText = new TextArea(25, 80);
			logText.setEditable(false);
			logWindow.add(logText);
			logWindow.pack();
			logWindow.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					logWindow.hide();
				}
			});
		}
		return logWindow;
	}
	
	/**
	 * Adds an entry to the log window.
	 */
	public void log(String entry)
	{
		getLogWindow();
		logText.append(entry + "\n");
	}
	
	/**
	 * Empties the log window.
	 */
	public void clearLog()
	{
		getLogWindow();
		logText.setText("");
	}
}
