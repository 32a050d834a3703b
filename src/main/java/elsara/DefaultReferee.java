package elsara;

import elsara.event.GameEvent;
import elsara.logging.LogBox;
import elsara.ui.GraphicalLogInterface;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Keeps the players of a game, their clocks, and puts players out.
 */
public abstract class DefaultReferee implements Referee
{
	//Debugging
	protected LogBox debugging = new LogBox("Referee", new GraphicalLogInterface());
	
	/**
	 * Proxies of the players, in the order they joined.
	 */
	protected Vector playerProxies = new Vector();
	
	/**
	 * Token to proxy.
	 */
	protected Hashtable playerMap = new Hashtable();
	
	/**
	 * Token to TimeKeeper.
	 */
	protected Hashtable timeMap = new Hashtable();
	
	/**
	 * The game being refereed.
	 */
	protected Game game;
	
	/**
	 * Players put out of the current game.
	 */
	private Vector disqualified = new Vector();
	
	/**
	 * Takes the proxy of a player that joined.
	 */
	public synchronized void addPlayer(PlayerProxy proxy)
	{
		playerProxies.add(proxy);
		playerMap.put(proxy.getToken(), proxy);
	}
	
	/**
	 * Keeps the game, hands it the current players in the order they
	 * joined and gives each a fresh TimeKeeper.
	 */
	public synchronized void setup(GameEvent e)
	{
		game = e.context;
		disqualified.clear();
		PlayerToken[] players = new PlayerToken[playerProxies.size()];
		for(int i=0; i < players.length; i++) {
			PlayerProxy proxy = (PlayerProxy)playerProxies.get(i);
			players[i] = proxy.getToken();
			timeMap.put(players[i], new TimeKeeper(proxy, this, game.getMaximumNormalTime(), game.getMaximumWarningTime(), game.getTimeBroadcaster()));
		}
		game.reorderPlayers(players);
	}
	
	/**
	 * Puts a player out of the game, once.
	 * @param token The player.
	 * @param reason Why.
	 */
	public void disqualifyPlayer(PlayerToken token, String reason)
	{
		synchronized(this) {
			if(disqualified.contains(token))
				return;
			disqualified.add(token);
		}
		debugging.addEntry("Disqualified", token.getName() + " of " + token.getOrigin() + ": " + reason);
		reject((PlayerProxy)playerMap.get(token), reason);
		game.announceDisqualification(token);
	}
	
	/**
	 * Sends every player away and forgets it.
	 * @param reason Why.
	 */
	public synchronized void rejectAllPlayers(String reason)
	{
		for(int i=0; i < playerProxies.size(); i++) {
			PlayerProxy proxy = (PlayerProxy)playerProxies.get(i);
			reject(proxy, reason);
			game.announcePlayerLeft(proxy.getToken());
		}
		playerProxies.clear();
		playerMap.clear();
		timeMap.clear();
		disqualified.clear();
	}
	
	/**
	 * Tells the player and closes its connection, which ends a read
	 * blocked on it.
	 */
	private void reject(PlayerProxy proxy, String reason)
	{
		proxy.sendDisqualify(reason);
		proxy.toPlayer.close();
	}
}
