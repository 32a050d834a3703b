package elsara.event;

import elsara.PlayerToken;

/**
 * Describes a player joining, leaving or scoring.
 */
public class PlayerEvent
{
	/**
	 * The player.
	 */
	public PlayerToken player;
	
	/**
	 * Whether the player was disqualified.
	 */
	public boolean disqualified;
	
	/**
	 * Whether the player leads the game.
	 */
	public boolean leader;
	
	/**
	 * The player's score, for a status event.
	 */
	public int score;
}
