package elsara.event;

/**
 * Listens to the players of a game.
 */
public interface PlayerListener
{
	/**
	 * A player has joined.
	 */
	public void playerJoined(PlayerEvent e);
	
	/**
	 * A player has left or was disqualified.
	 */
	public void playerLeft(PlayerEvent e);
	
	/**
	 * A player's score has changed.
	 */
	public void playerStatus(PlayerEvent e);
}
