package elsara.event;

import elsara.PlayerToken;

/**
 * Describes the time a player has left, in milliseconds.
 */
public class TimeEvent
{
	/**
	 * The player whose clock it is.
	 */
	public PlayerToken who;
	
	/**
	 * Normal time left, never below 0.
	 */
	public long normalTimeRemaining;
	
	/**
	 * Normal and extra time left together.
	 */
	public long totalTimeRemaining;
}
