package elsara.event;

/**
 * Listens to the players' clocks.
 */
public interface TimeListener
{
	/**
	 * A player's clock has moved.
	 */
	public void timeChanged(TimeEvent t);
}
