package elsara.ui;

import elsara.PlayerToken;
import elsara.event.PlayerEvent;
import elsara.event.PlayerListener;

import java.awt.Color;
import java.util.Hashtable;

/**
 * Gives each joining player the next colour of a fixed list.
 */
public class PlayerColors implements PlayerListener
{
	private static final Color[] COLORS = {
		Color.red, Color.blue, new Color(0, 160, 0), Color.orange,
		Color.magenta, Color.cyan, new Color(128, 64, 0), Color.pink };
	
	private Hashtable colors = new Hashtable();
	
	private int next;
	
	/**
	 * @return The player's colour; gray for a player it does not know.
	 */
	public Color getColor(PlayerToken player)
	{
		Color c = (Color)colors.get(player);
		return c == null ? Color.gray : c;
	}
	
	public synchronized void playerJoined(PlayerEvent e)
	{
		colors.put(e.player, COLORS[next++ % COLORS.length]);
	}
	
	/**
	 * Forgets a player that left; a disqualified one keeps its colour.
	 */
	public void playerLeft(PlayerEvent e)
	{
		if(!e.disqualified)
			colors.remove(e.player);
	}
	
	public void playerStatus(PlayerEvent e)
	{
	}
}
