package elsara.analysis;

import elsara.PlayerToken;

/**
 * Judges a player's move.
 */
public abstract class MoveAnalyzer
{
	/**
	 * Judges a move.
	 * @param move The move as the player sent it.
	 * @param sender The player.
	 * @param timeTaken How long the player took.
	 * @return The verdict, its first word the action.
	 */
	public abstract String evaluateMove(String move, PlayerToken sender, long timeTaken);
}
