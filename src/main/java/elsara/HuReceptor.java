package elsara;

/**
 * A graphical component that shows a human player the server's
 * messages and takes its moves, answering through the client's
 * fromOutside.
 */
public interface HuReceptor
{
	/**
	 * Shows a message of the server.
	 */
	public void showMessage(HuClient client, String message);
	
	/**
	 * Shows a message of the server and asks for a move.
	 */
	public void requestMove(HuClient client, String message);
}
