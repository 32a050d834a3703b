package melvolix;

import elsara.Game;
import elsara.GameServer;
import elsara.HuClient;
import elsara.HuReceptor;
import elsara.PlayerProxy;
import elsara.PlayerToken;
import elsara.Referee;
import elsara.analysis.SystemAnalyzer;
import elsara.event.GameBroadcaster;
import elsara.event.GameEvent;
import elsara.event.PlayerBroadcaster;
import elsara.event.PlayerEvent;
import elsara.event.TimeBroadcaster;
import elsara.logging.LogBox;
import elsara.ui.GraphicalLogInterface;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Vector;

import melvolix.graph.KEdge;
import melvolix.graph.KGraph;
import melvolix.graph.KNode;
import melvolix.ui.NanoInputFrame;
import melvolix.ui.NanoSimulation;

/**
 * Connector class between game engine and UI; 
 * keeps track of information.
 *
 */
public class NanoGame implements Game
{
	/**
	 * List of human clients (to be parallel with the receptors).
	 */
	private Vector huClients = new Vector();
	
	/**
	 * List of human input frames.
	 */
	private Vector huReceptors = new Vector();
	
	/**
	 * Width of grid.
	 */
	private int width;
	
	/**
	 * Height of grid.
	 */
	private int height;
	
	/**
	 * Max number of munchers.
	 */
	private int numMunchers;
	
	/**
	 * How much time to allocate generically (per game).
	 */
	private long normalTime;
	
	/**
	 * Extra time allocated per player (for critical situations).
	 */
	private long extraTime;
	
	/**
	 * Vector to maintain the Nano Game Listeners
	 */
	private Vector gamelisteners;
	
	/**
	 * Set by setReferee, which also registers it as a game listener.
	 */
	private Referee official;
	
	private boolean completeGrid;
	
	private KGraph graph;
	
	/**
	 * For moving player events.
	 */
	private PlayerBroadcaster playerBroadcaster;
	
	/**
	 * For cycling game events.
	 */
	private GameBroadcaster gameBroadcaster;
	
	/**
	 * For time events.
	 */
	private TimeBroadcaster timeBroadcaster;
	
	/**
	 * For statuses.
	 */
	private NanoSystemAnalyzer systemAnalyzer;
	
	/**
	 * Null until reorderPlayers runs; start and announceDisqualification both iterate it.
	 */
	private PlayerToken[] players;
	
	//UI
	private NanoSimulation nanoUI;
	
	public NanoGame() { }
	
	/**
	 * Provides the name of the game.
	 * @return Name of game.
	 */
	public String getName()
	{
		// Sent as gameName in every GameEvent this class announces.
		return "Melvolix 1.6.3";
	}
	
	/**
	 * Sets up networking.
	 * @param gs Server to synchronize; hand in null for none.
	 */
	public void setupNetworking(GameServer gs)
	{
		// buildHumanClient reads the server address from here, so a null server fails there.
		gameServer = gs;
	}
	
	/**
	 * Attaches ui.
	 * @param ns UI component to listen and listen to.
	 */
	public void setupUI(NanoSimulation ns)
	{
		nanoUI = ns;
	}
	
	/**
	 * Establishes information regarding
	 * time allocated.
	 */
	public void setupTime(long maximumNormal, long extra)
	{
		normalTime = maximumNormal;
		extraTime = extra;
	}
	
	/**
	 * Prepares a new game on the given graph.
	 */
	public void newGame(int munchers, KGraph graph,boolean isComplete)
	{
		this.graph = graph;
		this.numMunchers = munchers;
		this.completeGrid = isComplete;
		this.width = graph.getWidth();
		this.height = graph.getHeight();
		
		// A fresh analyzer per game, so getSystemAnalyzer returns null before the first newGame.
		this.systemAnalyzer = new NanoSystemAnalyzer();
		// Only receptors that already exist receive the new graph here.
		for(int i=0; i < huReceptors.size(); i ++) {
			NanoInputFrame nif = (NanoInputFrame)huReceptors.get(i);
			nif.setGraph(graph);
		}
	}
	
	/**
	 * Tell game-component how many players minimum it
	 * expects to play in this game.
	 * @return Lowest number of players.
	 */
	public int getMinimumPlayers()
	{
		return 2;
	}
	
	/**
	 * Provides the greeting for clients.
	 * @return String for greeting.
	 */
	public String getGreeting()
	{
		// Reads graph, so newGame must run first. Format is "width height munchers", e.g. a 10 by
		// 8 grid with 5 munchers gives "10 8 5".
		return graph.getWidth() + " " + graph.getHeight() + " " + numMunchers;
	}
	
	/**
	 * Passes system analyzer back to caller.
	 * @return Game's system analyzer.
	 */
	public SystemAnalyzer getSystemAnalyzer()
	{
		return systemAnalyzer;
	}
	
	/**
	 * Builds a custom player proxy, given a socket.
	 * Note: this object handles the overhead of linking
	 * proxy to socket, so likely all is done for you.
	 * @param connection Connection to use.
	 * @return New player proxy, or null if the connection failed during setup.
	 */
	public PlayerProxy buildPlayerProxy(Socket connection)
	{
		//construct
		PlayerProxy proxy = new NanoPlayerProxy();
		
		//network confirmation
		try
		{
			// The proxy is passed as its own parent. setup blocks until the client sends its name
			// line.
			proxy.setup(proxy, connection.getInetAddress().toString()+":"+connection.getPort(), connection);
			// The log name uses the token, so this must follow setup.
			proxy.setupLogging(new LogBox("PlayerProxy-"+proxy.getToken().getName()+"@"+proxy.getToken().getOrigin(), new GraphicalLogInterface()));
	
			playerAdded(proxy.getToken());
		} catch(IOException e) {
			// The player never finished joining, so there is no proxy to hand on.
			e.printStackTrace();
			return null; }
		
		//return
		return proxy;
	}
	
	/** 
	 * Builds a new human client.
	 * @param name Name of client.
	 * @return Whether the client connected and was added.
	 */
	public boolean buildHumanClient(String name)
	{
		//init
		HuClient hclient = new NanoHuClient();
		
		//set connection
		String saddress = gameServer.getServerAddress();
		// The address must contain ':'. Without it, parts[1] throws
		// ArrayIndexOutOfBoundsException, which none of the catches below handles.
		String[] parts = saddress.split(":");
		
		//starts client
		try
		{
			int port = Integer.parseInt(parts[1]);
			//strip anything after a "/" from the host part
			if(parts[0].indexOf("/") != -1)
				parts[0] = parts[0].substring(0, parts[0].indexOf("/"));
			Thread h = new Thread(hclient);
			h.start();
			Socket out = new Socket(parts[0], port);
			hclient.connect(out, name);
			
			// Clients and receptors are added in the same call, keeping index i of each list
			// paired. A failure before this line adds neither.
			huClients.add(hclient);
			
			//set and then add input frame
			HuReceptor nanoInput = new NanoInputFrame();
			
			hclient.setReceptor(nanoInput);
			
			huReceptors.add(nanoInput);
			return true;
		}
		catch(NumberFormatException e) { e.printStackTrace(); } 
		catch(UnknownHostException e) { e.printStackTrace(); } 
		catch (IOException e) { e.printStackTrace(); }
		return false;
	}
	
	/**
	 * Returns all known human clients.
	 * @return Array of huclients.
	 */
	public HuClient[] getHumanClients()
	{
		HuClient[] ret = new HuClient[huClients.size()];
		for(int i=0; i< ret.length; i++)
			ret[i] = (HuClient)huClients.get(i);
		
		return ret;
	}
	
	/**
	 * Provides current state of game.
	 * @return String representation of current state of game.
	 */
	public String getState()
	{
		// A complete grid sends only this marker, with no node or edge list.
		if(completeGrid)
			return "WHOLEGRID";
		
		// State
		StringBuffer out = new StringBuffer();
		// Example for two nodes and one edge: "PARTIALGRID 2", "0 0 0", "1 1 0", "EDGES 1", "0 1".
		// Node lines use the array index and edge lines use getId, so the two match only when ids
		// equal positions.
		out.append("PARTIALGRID "+graph.getNodes().length+"\n");
		for(int i=0; i< graph.getNodes().length; i++) {
			KNode n = graph.getNodes()[i];
			out.append(i + " " + n.getX() + " " + n.getY() + "\n");
		}
		
		out.append("EDGES "+graph.getUniqueEdges().length+"\n");
		for(int i=0; i< graph.getUniqueEdges().length; i++) {
			KEdge e = graph.getUniqueEdges()[i];
			KNode[] ends = e.getNodes();
			out.append(ends[0].getId() + " " + ends[1].getId() + "\n");
		}
		
		return out.toString();
	}
	
	/**
	 * Provides last move of game, for partial update.
	 *
	 */
	public String getIncrementalState() { return ""; }
	
	/**
	 * Notifies that a move has ended.
	 * NOTE: Although called EndTurn, this simply means
	 * the turn is over, not the move. The move is
	 * over regardless. 
	 */
	public void endTurn()
	{ }
	
	/**
	 * Notifies that a new player has joined the game.
	 * @param token A unique player token.
	 */
	public void playerAdded(PlayerToken token)
	{
		PlayerEvent e = new PlayerEvent();
		e.disqualified = false;
		e.leader = false;
		e.player = token;
		
		// The player broadcaster must be set before any proxy is built.
		playerBroadcaster.announcePlayerJoined(e);
	}
	
	/**
	 * Starts the game.
	 */
	public void start()
	{ 
		// The UI is set up first because the analyzer is handed nanoUI.
		nanoUI.setup(graph); //Sets up UI for running
		this.systemAnalyzer.setup(numMunchers, graph, nanoUI); // Sets up SystemAnalyzer for running
		
		// Sends out game events
		GameEvent setup = new GameEvent();
		setup.context = this;
		setup.currentState = "STARTING UP";
		setup.gameName = this.getName();
		setup.numberOfPlayers = -1;
		gameBroadcaster.announceSetup(setup);
		
		GameEvent setup1 = new GameEvent();
		setup1.context = this;
		setup1.currentState = "SETUP";
		setup1.gameName = this.getName();
		setup1.numberOfPlayers = -1;
		// Two start announcements follow, SETUP then MOVE, both through announceStart.
		gameBroadcaster.announceStart(setup1);
		
		GameEvent setup2 = new GameEvent();
		setup2.context = this;
		setup2.currentState = "MOVE";
		setup2.gameName = this.getName();
		setup2.numberOfPlayers = -1;
		gameBroadcaster.announceStart(setup2);
		
		// Extracts valid players from list
		Vector validPlayers = new Vector();
		// This copy is taken once, so later reorderPlayers calls do not change the list the
		// simulation runs with.
		for(int i=0; i < players.length; i++) {
			validPlayers.add(players[i]);
		}
		
		// Runs the actual game
		System.out.println("Running Simulation");
		// Blocks the calling thread until the simulation returns; END is announced only
		// afterwards.
		systemAnalyzer.runSimulation(validPlayers);
		System.out.println("Ended Running Simulation");
		
		// Sends out end event
		GameEvent end = new GameEvent();
		end.context = this;
		end.currentState = "END";
		end.gameName = this.getName();
		end.numberOfPlayers = -1;
		gameBroadcaster.announceEnd(end);
		
		//reset game
		this.huClients.clear();
		this.huReceptors.clear();
	}
	
	/**
	 * Undoes a move. Useful for implementing something like chess.
	 * 
	 */
	public boolean undoLastMove()
	{ 
		return(false);
	}
	
	/**
	 * Disqualified a client.
	 * @param disqualified
	 */
	public synchronized void announceDisqualification(PlayerToken disqualified)
	{
		//packages information
		PlayerEvent e = new PlayerEvent();
		e.disqualified = true;
		e.leader = false;
		e.player = disqualified;
		
		//announce/ disqualify
		playerBroadcaster.announcePlayerLeft(e);
		
		//reorder list of clients
		Vector validPlayers = new Vector();
		// Tokens are compared by reference. The order of the remaining players is kept, and an
		// unknown token leaves an equal copy.
		for(int i=0; i<players.length; i++)
			if(players[i] != e.player)
				validPlayers.add(players[i]);
		PlayerToken[] newPlayers = new PlayerToken[validPlayers.size()];
		for(int i=0; i<validPlayers.size(); i++)
			newPlayers[i] = (PlayerToken)validPlayers.get(i);
		reorderPlayers(newPlayers);
	}
	
	/**
	 * Announces the leaving of a token.
	 * @param gone Leaver.
	 */
	public void announcePlayerLeft(PlayerToken gone)
	{
		//builds event
		PlayerEvent e = new PlayerEvent();
		e.disqualified = false;
		e.leader = false;
		e.player = gone;
		
		playerBroadcaster.announcePlayerLeft(e);
	}
	
	/**
	 * Sends out the status of all players via PlayerEvent.
	 */
	public void announcePlayerStatus()
	{ }
	
	/**
	 * Reorders the player; useful if a free-rotation type game.
	 * @param tokens Ordering.
	 */
	public void reorderPlayers(PlayerToken[] tokens)
	{
		this.players = tokens;
	}
	
	public void setReferee(Referee ref)
	{
		official = ref;
		// The referee is registered before SETUP REF is announced, so it receives that event. The
		// game broadcaster must already be set.
		gameBroadcaster.addGameListener(official);
		
		GameEvent setup = new GameEvent();
		setup.context = this;
		setup.currentState = "SETUP REF";
		setup.gameName = this.getName();
		setup.numberOfPlayers = -1;
		gameBroadcaster.announceSetup(setup);
	}
	
	/**
	 * Provides the way of getting to the stuff.
	 */
	public long getMaximumNormalTime() { return normalTime; }
	
	/**
	 * Provides the way of getting to the stuff.
	 */
	public long getMaximumWarningTime() { return extraTime; }
	
	/**
	 * Provides the way of getting to the stuff.
	 */
	public TimeBroadcaster getTimeBroadcaster() { return timeBroadcaster; }

	//server
	private GameServer gameServer;
	
	/**
	 * Set up globals.
	 */
	public void setGameBroadcaster(GameBroadcaster b) {
	  gameBroadcaster = b;
	}
	
	public void setTimeBroadcaster(TimeBroadcaster t) {
	   timeBroadcaster = t;
	}
	
	public void setPlayerBroadcaster(PlayerBroadcaster p) {

	  playerBroadcaster = p;
	}
}
