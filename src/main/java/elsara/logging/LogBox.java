package elsara.logging;

import elsara.ui.GraphicalLogInterface;

/**
 * A named box of log entries. An entry reads as the box's name,
 * the title and the text; it goes to the shared log window when the
 * box was given one, else to standard output.
 */
public class LogBox
{
	private String name;
	
	private GraphicalLogInterface window;
	
	/**
	 * Builds a box that writes to standard output.
	 * @param name Name of the box.
	 */
	public LogBox(String name)
	{
		this(name, null);
	}
	
	/**
	 * Builds a box that writes to the log window.
	 * @param name Name of the box.
	 * @param window The log window's interface.
	 */
	public LogBox(String name, GraphicalLogInterface window)
	{
		this.name = name;
		this.window = window;
	}
	
	/**
	 * Adds an entry.
	 * @param title What happened.
	 * @param text More about it.
	 */
	public void addEntry(String title, String text)
	{
		write("[" + name + "] " + title + ": " + text);
	}
	
	/**
	 * Adds an entry marked as urgent.
	 * @param level How urgent it is.
	 */
	public void addUrgentEntry(String title, String text, int level)
	{
		write("[" + name + "] URGENT(" + level + ") " + title + ": " + text);
	}
	
	private void write(String entry)
	{
		if(window == null)
			System.out.println(entry);
		else
			window.log(entry);
	}
}
