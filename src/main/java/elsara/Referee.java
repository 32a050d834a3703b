package elsara;

import elsara.event.GameListener;

/**
 * Runs the turns of a game with the players that join it.
 */
public interface Referee extends GameListener
{
	/**
	 * Takes the proxy of a player that joined.
	 */
	public void addPlayer(PlayerProxy proxy);
}
