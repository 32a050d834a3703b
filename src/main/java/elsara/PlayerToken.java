package elsara;

/**
 * Stands for one player in one game.
 */
public class PlayerToken
{
	private PlayerProxy parent;
	
	private String origin;
	
	private String name;
	
	/**
	 * @param parent The proxy that represents the player.
	 * @param origin Where the player connects from.
	 * @param name The player's name.
	 */
	public PlayerToken(PlayerProxy parent, String origin, String name)
	{
		this.parent = parent;
		this.origin = origin;
		this.name = name;
	}
	
	/**
	 * @return The player's name.
	 */
	public String getName()
	{
		return name;
	}
	
	/**
	 * @return Where the player connects from.
	 */
	public String getOrigin()
	{
		return origin;
	}
}
