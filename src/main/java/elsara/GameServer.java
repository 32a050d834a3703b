package elsara;

import elsara.logging.LogBox;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Accepts players on host:port for as long as the program runs,
 * each on its own thread, and hands their proxies to the referee.
 */
public class GameServer implements Runnable
{
	//Debugging
	protected LogBox debugging = new LogBox("GameServer");
	
	private String host;
	
	private int port;
	
	private Game game;
	
	private Referee referee;
	
	/**
	 * @param host Address to bind to.
	 * @param port Port to bind to.
	 * @param game The game the players join.
	 * @param referee The referee that takes the players.
	 */
	public GameServer(String host, int port, Game game, Referee referee)
	{
		this.host = host;
		this.port = port;
		this.game = game;
		this.referee = referee;
	}
	
	/**
	 * Accepts players.
	 */
	public void run()
	{
		try
		{
			ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName(host));
			debugging.addEntry("Listening", getServerAddress());
			while(true)
			{
				final Socket connection = server.accept();
				new Thread() {
					public void run() {
						PlayerProxy proxy = game.buildPlayerProxy(connection);
						if(proxy != null)
							referee.addPlayer(proxy);
					}
				}.start();
			}
		} catch(IOException e) {
			debugging.addUrgentEntry("Server stopped", e.toString(), 1);
		}
	}
	
	/**
	 * @return The address as host:port.
	 */
	public String getServerAddress()
	{
		return host + ":" + port;
	}
	
	/**
	 * @return The game the players join.
	 */
	public Game getGame()
	{
		return game;
	}
}
