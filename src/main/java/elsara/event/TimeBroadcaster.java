package elsara.event;

import java.util.Vector;

/**
 * Hands time events to its listeners, in the order they were added,
 * on the caller's thread.
 */
public class TimeBroadcaster
{
	private Vector listeners = new Vector();
	
	/**
	 * Adds a listener.
	 */
	public void addTimeListener(TimeListener l)
	{
		listeners.add(l);
	}
	
	/**
	 * Announces a player's clock.
	 */
	public void announceTimeChanged(TimeEvent t)
	{
		for(int i=0; i < listeners.size(); i++)
			((TimeListener)listeners.get(i)).timeChanged(t);
	}
}
