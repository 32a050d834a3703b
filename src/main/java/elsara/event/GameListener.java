package elsara.event;

/**
 * Listens to the course of a game.
 */
public interface GameListener
{
	/**
	 * The game is being set up.
	 */
	public void gameSetup(GameEvent e);
	
	/**
	 * A phase of the game has started.
	 */
	public void gameStarted(GameEvent e);
	
	/**
	 * The game is over.
	 */
	public void gameEnded(GameEvent e);
}
