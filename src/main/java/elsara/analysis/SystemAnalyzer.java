package elsara.analysis;

import elsara.PlayerToken;

/**
 * Judges a whole game.
 */
public interface SystemAnalyzer
{
	/**
	 * @return The judge of single moves.
	 */
	public MoveAnalyzer getMoveAnalyzer();
	
	/**
	 * @return Whether one player alone won.
	 */
	public boolean isDecisive();
	
	/**
	 * @return All players that hold the best result.
	 */
	public PlayerToken[] getWinningPlayers();
	
	/**
	 * @return The winner of a decisive game.
	 */
	public PlayerToken getWinningPlayer();
}
