package elsara.event;

import elsara.Game;

/**
 * Describes a change in the course of a game.
 */
public class GameEvent
{
	/**
	 * The game that announces the event.
	 */
	public Game context;
	
	/**
	 * The phase the game is in, e.g. SETUP, MOVE or END.
	 */
	public String currentState;
	
	/**
	 * The name of the game.
	 */
	public String gameName;
	
	/**
	 * How many players take part; -1 when not told.
	 */
	public int numberOfPlayers;
}
