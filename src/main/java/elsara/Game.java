package elsara;

import elsara.analysis.SystemAnalyzer;
import elsara.event.TimeBroadcaster;

import java.net.Socket;

/**
 * What the engine asks of a game.
 */
public interface Game
{
	/**
	 * @return Name of the game.
	 */
	public String getName();
	
	/**
	 * @return Lowest number of players.
	 */
	public int getMinimumPlayers();
	
	/**
	 * @return String representation of the current state of the game.
	 */
	public String getState();
	
	/**
	 * @return The game's system analyzer.
	 */
	public SystemAnalyzer getSystemAnalyzer();
	
	/**
	 * Builds a player's proxy; blocks until the player has sent its name.
	 * @return The proxy, or null if the connection failed first.
	 */
	public PlayerProxy buildPlayerProxy(Socket connection);
	
	/**
	 * Builds a human player at this screen.
	 * @return Whether it connected and was added.
	 */
	public boolean buildHumanClient(String name);
	
	/**
	 * Hands the game its players, in turn order.
	 */
	public void reorderPlayers(PlayerToken[] tokens);
	
	/**
	 * Takes a disqualified player out of the game.
	 */
	public void announceDisqualification(PlayerToken disqualified);
	
	/**
	 * Announces a player that left.
	 */
	public void announcePlayerLeft(PlayerToken gone);
	
	/**
	 * @return Normal time of each player, in milliseconds.
	 */
	public long getMaximumNormalTime();
	
	/**
	 * @return Extra time of each player, in milliseconds.
	 */
	public long getMaximumWarningTime();
	
	/**
	 * @return Where the players' clocks are announced.
	 */
	public TimeBroadcaster getTimeBroadcaster();
}
