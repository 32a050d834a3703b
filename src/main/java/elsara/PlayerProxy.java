package elsara;

import elsara.logging.LogBox;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;

/**
 * Handles a player's actual movement inside a game.
 * It is a representative of the player and its
 * primary job is to communicate with the player's
 * connected game client.
 */
public abstract class PlayerProxy
{
	//Debugging
	protected LogBox debugging = new LogBox("PlayerProxy");
	
	/**
	 * A reference to the player's token for the current game.
	 */
	protected PlayerToken token;
	
	/**
	 * The player's attached client.
	 */
	protected BufferedReader fromPlayer;
	/**
	 * Output is buffered, so implementations must flush after each message or the client never
	 * receives it.
	 */
	protected PrintWriter toPlayer;
	
	/**
	 * Instatiates a variety of important variables and 
	 * places itself in a ready state. NOTE: this does not
	 * start a designated thread.
	 * @param parent PlayerProxy to prevent later recasting.
	 * @param origin Where the player connects from.
	 * @param s Player's socket.
	 * @throws IOException If something goes wrong.
	 */
	public final void setup(PlayerProxy parent, String origin, Socket s) throws IOException
	{
		//prepare I/O
		fromPlayer = new BufferedReader(new InputStreamReader(s.getInputStream()));
		// The writer is built before the name is read, but nothing is sent until the name line
		// arrives.
		toPlayer = new PrintWriter(new BufferedWriter(new OutputStreamWriter(s.getOutputStream())));
		
		//get name
		String name = fromPlayer.readLine();
		
		// readLine returns null if the stream ends before a line. Null or empty names fall back to
		// a fixed default, so the token always has a non-empty name. Names are not made unique
		// here.
		if(name == null || name.length() == 0)
			name = "shy player";
		
		//construct token
		token = new PlayerToken(parent, origin, name);
		
		//notify
		debugging.addEntry("Setup", "Now representing "+name+" from "+origin);
	}
	
	/**
	 * Provides the player's token.
	 * @return The player's token.
	 */
	public final PlayerToken getToken()
	{
		// Null until setup has finished reading the name.
		return token;
	}
	
	/**
	 * Obtains the move from the application or player. 
	 * NOTE: any error relating to connectivity here or later
	 * will result in a disqualification.
	 * @param state Raw state of the game.
	 * @return String from the player's move.
	 */
	public abstract String getMove(String state);
	
	/**
	 * Disqualifies the player.
	 * @param reason Why player disqualified. 
	 */
	public abstract void sendDisqualify(String reason);
	
	/**
	 * Sends the initial status of the game.
	 * @param state Raw state of the game.
	 */
	public abstract void sendInitialStatus(String state);

	/**
	 * Sends the final status of the game.
	 * @param state Raw state of the game.
	 */
	public abstract void sendFinalStatus(String state);
	
	/**
	 * Sends a status state to the player.
	 * @param state Raw state of the game.
	 */
	public abstract void sendStatus(String state);
	
	/**
	 * Sends an incremental status state to the player.
	 * The value of the state is what it is.
	 * @param state Raw incremental state of the game.
	 */
	public abstract void sendIncrementalStatus(String state);
	
	/**
	 * Notifies players of invalidity of their move.
	 * @param reason Why move invalid
	 */
	public abstract String sendInvalidMove(String reason);
	
	/**
	 * Sends some general warning.
	 */
	public abstract void sendWarning(String warning);
	
	/**
	 * NanoGame calls this after setup, with a LogBox named from the token.
	 */
	public abstract void setupLogging(LogBox on);
}
