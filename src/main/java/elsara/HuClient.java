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
 * HuClient is an abstract class which represents
 * a human connected to a game via the clientgui.
 * It is merely a placeholder for information 
 * exchanged between the server and the Receptor.
 */
public abstract class HuClient implements Runnable
{
	//Debugging
	protected LogBox debugging = new LogBox("HuClient");
	
	//connection
	protected BufferedReader fromServer; //from server
	/**
	 * Output is buffered, so nothing written here reaches the server until the writer is flushed.
	 */
	protected PrintWriter toServer; //to server
	
	//reply from the gui
	protected volatile String move;
	
	//graphical component that handles physical input
	protected HuReceptor guiReceptor;

	private String name;
	
	/**
	 * Assigns a new receptor.
	 * @param h HuReceptor object that accepts input and reads
	 * placed moves.
	 */
	public void setReceptor(HuReceptor h)
	{
		// The receptor must be set before fromOutside is called, because that method reads
		// guiReceptor's class name; a null h fails here on getClass.
		guiReceptor = h;
		debugging.addEntry("Receptor Set", "Contract with "+h.getClass().getName()+" established.");
	}
	
	/**
	 * Manually sets information.
	 * @param ans Input for the GUI.
	 * NOTE: receptors should ALWAYS use this.
	 */
	public void fromOutside(String ans)
	{
		// move is volatile, so a reply written from the receptor's thread is seen by the client
		// thread that reads it.
		move = ans;
		debugging.addEntry("Receptor Action", guiReceptor.getClass().getName()+" said: "+ans);
	}
	
	/**
	 * Observes a connection and readies itself.
	 * Warning: this is NOT the same as the thread's 
	 * start command.
	 * @param s The soon-to-be used socket.
	 * @throws IOException I/O error.
	 * @param name The client's name
	 */
	public final void connect(Socket s, String name) throws IOException
	{
		// fromServer and toServer stay null until connect runs, so every handler depends on
		// connect having been called first.
		fromServer = new BufferedReader(new InputStreamReader(s.getInputStream()));
		toServer = new PrintWriter(new BufferedWriter(new OutputStreamWriter(s.getOutputStream())));
	  	
	  	//send client name
	  	toServer.println(name);
	  	// Without this flush the name would sit in the buffer, and PlayerProxy.setup would block
	  	// on its first readLine.
	  	toServer.flush();
	  	
	  	debugging.addEntry("Connection Established", "Send name as: "+name+" to "+s.getInetAddress());
	  	
	  	// Clears any reply left from an earlier connection.
	  	move = "";
	  	
	  	this.name = name;
	}
	
	/**
	 * Handles any input from the server.
	 */
	public abstract String waitForMessage();
		
	public abstract String handleMove(String message);
	
	public abstract String handleInvalidMove(String message);
	
	public abstract void handleInitialStatus(String message);	
	
	public abstract void handleStatus(String message);
	
	public abstract void handleIncrementalStatus(String message);
	
	public abstract void handleFinalStatus(String message);
	
	public abstract void handleDisqualification(String message);
	
	/**
	 * Returns null until connect has run.
	 */
	public String getName() {
		return name;
	}
}
