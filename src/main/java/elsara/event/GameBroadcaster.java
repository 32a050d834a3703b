package elsara.event;

import java.util.Vector;

/**
 * Hands game events to its listeners, in the order they were added,
 * on the caller's thread.
 */
public class GameBroadcaster
{
	private Vector listeners = new Vector();
	
	/**
	 * Adds a listener.
	 */
	public void addGameListener(GameListener l)
	{
		listeners.add(l);
	}
	
	/**
	 * Announces that the game is being set up.
	 */
	public void announceSetup(GameEvent e)
	{
		for(int i=0; i < listeners.size(); i++)
			((GameListener)listeners.get(i)).gameSetup(e);
	}
	
	/**
	 * Announces that a phase of the game has started.
	 */
	public void announceStart(GameEvent e)
	{
		for(int i=0; i < listeners.size(); i++)
			((GameListener)listeners.get(i)).gameStarted(e);
	}
	
	/**
	 * Announces the end of the game.
	 */
	public void announceEnd(GameEvent e)
	{
		for(int i=0; i < listeners.size(); i++)
			((GameListener)listeners.get(i)).gameEnded(e);
	}
}
