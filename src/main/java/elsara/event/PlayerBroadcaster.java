package elsara.event;

import java.util.Vector;

/**
 * Hands player events to its listeners, in the order they were added,
 * on the caller's thread.
 */
public class PlayerBroadcaster
{
	private Vector listeners = new Vector();
	
	/**
	 * Adds a listener.
	 */
	public void addPlayerListener(PlayerListener l)
	{
		listeners.add(l);
	}
	
	/**
	 * Announces a player that joined.
	 */
	public void announcePlayerJoined(PlayerEvent e)
	{
		for(int i=0; i < listeners.size(); i++)
			((PlayerListener)listeners.get(i)).playerJoined(e);
	}
	
	/**
	 * Announces a player that left or was disqualified.
	 */
	public void announcePlayerLeft(PlayerEvent e)
	{
		for(int i=0; i < listeners.size(); i++)
			((PlayerListener)listeners.get(i)).playerLeft(e);
	}
	
	/**
	 * Announces a player's score and whether it leads.
	 */
	public void announcePlayerStatus(PlayerEvent e)
	{
		for(int i=0; i < listeners.size(); i++)
			((PlayerListener)listeners.get(i)).playerStatus(e);
	}
}
