package melvolix;

import elsara.GameServer;
import elsara.event.GameBroadcaster;
import elsara.event.PlayerBroadcaster;
import elsara.event.TimeBroadcaster;
import elsara.ui.EstimatedTime;
import elsara.ui.GraphicalLogInterface;
import elsara.ui.PlayerColors;
import elsara.ui.ScoreBoard;
import elsara.ui.WelcomeScreen;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import melvolix.graph.KGraph;
import melvolix.ui.GraphEditor;
import melvolix.ui.GraphGeneration;
import melvolix.ui.NanoSimulation;

/**
 * Main for the melvolix game
 * Expert Usage-
 * java -jar melvolix.jar server_hostname port game_time http_proxy
 * 
 * Where
 * server_host - is the hostname that the server (this computer)
 * port - valid open port for the server to attach
 * game_time - Maximum number of seconds a player is allowed over the 
 * course of the game.  The warning time is automatically 1/4
 * of the total time.
 * http_proxy - (Optional) hostname:port for your http proxy, port 8080 is assumed if not specified.
 */

public class NanoMain {
    /**
     * Defaults are used when no arguments are given. Three or four arguments replace the hostname,
     * port and game time together.
     */
    static public int port = 20000;
    static public String hostname = "127.0.0.1";
    /**
     * Game time is kept in milliseconds: 1000*60*2 = 120000 ms, two minutes. The warning time
     * given to setupTime is a quarter of it, 30000 ms, which is the "plus 30 seconds" in the usage
     * text.
     */
    static public long gameTime = 1000*60*2;
    static public PlayerColors picasso;
    static public NanoGame game;
    static public NanoRef official;
    static public WelcomeScreen welcome;
    static public WindowAdapter onClose;
    static public TimeBroadcaster timeBroadcaster;
    static public EstimatedTime estimatedTime;
    static public ScoreBoard scoreBoard;
    static public GraphGeneration graphGeneration;
    static public TextField botNumber;
    
    
    /**
     * Any argument count other than 0, 3 or 4 prints usage and returns without starting anything.
     * A non-numeric port or game time throws NumberFormatException out of main.
     */
    static public void main(String[] args) {
        // allow user defined hostname, port number, and game time
        // allow user defined proxy settings for outgoing connections
        if (args.length == 3) {
            hostname = args[0];
            port = Integer.parseInt(args[1]);
            // The argument is in seconds, so "90" becomes 90000 ms.
            gameTime = Long.parseLong(args[2]) * 1000;
            System.setProperty("setProxy", "false");
        } else if (args.length == 4) {
            hostname = args[0];
            port = Integer.parseInt(args[1]);
            gameTime = Long.parseLong(args[2]) * 1000;
            // The text before the first colon is the proxy host and the text after it is the port.
            // "host:3128" gives port 3128, and a plain "host" falls back to 8080.
            String[] proxy = args[3].split(":");
            System.setProperty("setProxy", "true");
            System.setProperty("proxyHost", proxy[0]);
            System.out.print("Using Proxy: " + proxy[0]);
            if (proxy.length == 1) {
                System.setProperty("proxyPort", "8080");
                System.out.println(":8080");
            } else {
                System.setProperty("proxyPort", proxy[1]);
                System.out.println(":" + proxy[1]);
            }
        } else if (args.length > 0) {
            System.out.println("Usage:\n java -jar melvolix-1-6-3.jar");
            System.out.println("\tRuns the Server on 127.0.0.1:20000 with a complete board 20x10 total time usage of 2 minutes plus 30 seconds of warning.");
			System.out.println("Expert Usage:\n java -jar melvolix-1-6-3.jar server_hostname port game_time http_proxy");
			System.out.println("Where");
			System.out.println("server_host - is the hostname that the server (this computer)");
			System.out.println("port - valid open port for the server to attach");
			System.out.println("game_time - Maximum number of seconds a player is allowed over the course of the game.  The warning time is automatically 1/4 of the total time.");
			System.out.println("http_proxy - (Optional) hostname:port for your http proxy, port 8080 is assumed if not specified.");
            return;
        }
        
        // Set up the game
        game = new NanoGame();
        // set up the time updating
        timeBroadcaster = new TimeBroadcaster();
        // The estimated time display listens to both the time broadcaster and the game
        // broadcaster, so it is registered with each.
        estimatedTime = new EstimatedTime();
        timeBroadcaster.addTimeListener(estimatedTime);
        game.setTimeBroadcaster(timeBroadcaster);
        // set up the game updating
        GameBroadcaster gameBroadcaster = new GameBroadcaster();
        game.setGameBroadcaster(gameBroadcaster);
        // set up the player updating
        PlayerBroadcaster playerBroadcaster = new PlayerBroadcaster();
        game.setPlayerBroadcaster(playerBroadcaster);
        // let the estimated time listen to the game
        gameBroadcaster.addGameListener(estimatedTime);
        
        // set up the game referee
        official = new NanoRef();
        // setup other time
        game.setupTime(gameTime, gameTime / 4);
        // set the game referee
        game.setReferee(official);
        // Make a Game Server
        GameServer server = new GameServer(hostname, port, game, official);
        // hook up Game Server to the game
        game.setupNetworking(server);
        // we need a way to color the players,
        // it's good to start up pretty ones,
        // so we feed the score board a picasso!
        picasso = new PlayerColors();
        // thread for the game server, started later
        Thread sThread = new Thread(server);
        // start the welcome screen
        welcome = new WelcomeScreen(server);
        // listen for people joining the game server
        playerBroadcaster.addPlayerListener(welcome);
        // make a score board
        scoreBoard = new ScoreBoard(picasso, false);
        // Get the player info for points awarded
        playerBroadcaster.addPlayerListener(scoreBoard);
        // Get the points update for players
        gameBroadcaster.addGameListener(scoreBoard);
        
        // Put together the game screen
        // Nanosimulation will control the screen
        NanoSimulation ns = new NanoSimulation(picasso, playerBroadcaster);
        // set up the UI for use with a game
        game.setupUI(ns);
        // in case we have unique colored players present
        playerBroadcaster.addPlayerListener(picasso);
        
        // Interesting stuff
        // the following goal runs when the program closes
        Runnable onExit =
        new Runnable() {
            // This exit action is shared by the welcome screen's exit and the game window's close.
            // Both end the whole process, not just a window.
            public void run() {
                System.out.println("Goodbye cruel world.");
                System.exit(0);
            }
        };
        // we put the goal into a window closing event
        // we can then attach the window to other actions
        onClose = new WindowAdapter() {
            // This adapter is attached to every game frame, so closing the game window quits the
            // program rather than returning to the welcome screen.
            public void windowClosing(WindowEvent we){
                // onExit and ns are used inside anonymous classes, so they must stay effectively
                // final.
                onExit.run();
            }
        };
        
        // set up the graph generation
        graphGeneration = new GraphGeneration();
        
        // set up additional options we want the user to have
        Panel gameOptions = new Panel();
        // enter bots
        Panel botOptions = new Panel();
        botOptions.setLayout(new BorderLayout());
        botOptions.add(new Label("Melvolix Per Player"), BorderLayout.WEST);
        // The field is two columns wide. Its text is only read and parsed when a game is started.
        botNumber = new TextField(2);
        botNumber.setText("2");
        botOptions.add(botNumber);
        gameOptions.setLayout(new BorderLayout());
        // put bots on top
        gameOptions.add(botOptions, BorderLayout.NORTH);
        // add a graph editor
        Button graphEdit = new Button("Graph Editor");
        // A new editor is built on every press, so repeated presses open separate editors.
        graphEdit.addActionListener(
        		new ActionListener() {
        			public void actionPerformed(ActionEvent e) { 
        				// make a graph editor
        				GraphEditor editor = new GraphEditor(welcome.getBuiltWelcome());
        				// show it
        				editor.show();
        			}
        		});
    	// graphGeneration is added below without a constraint, so it takes the CENTER region.
    	gameOptions.add(graphEdit, BorderLayout.SOUTH);
        // put graph generation at the center
        gameOptions.add(graphGeneration);
        
        // Interesting stuff part II
        // this is what to do when welcome gets the start game button pressed
        Runnable onStart =
        new Runnable() {
            // The graph is checked first, then the bot count. Either failure returns early and
            // leaves the welcome screen up, so the user can correct it and press start again.
            public void run() {
                // clear the log for the new game
                GraphicalLogInterface logInterface = new GraphicalLogInterface();
                // The log window is shared across games, so it is cleared at every start.
                logInterface.clearLog();
                int bots = 2;
                // get the graph from graph generation
                boolean valid = graphGeneration.generateGraph();
                if(!valid) return;
                try {
                    // If the text is not a number, the field is reset to "2" and selected, and no
                    // game starts.
                    bots = Integer.parseInt(NanoMain.botNumber.getText());
                } catch(NumberFormatException nfe) {
                    NanoMain.botNumber.setText("2");
                    NanoMain.botNumber.requestFocusInWindow();
                    NanoMain.botNumber.selectAll();
                    return;
                }
                // The graph is read only after generateGraph has reported it valid.
                KGraph graph = graphGeneration.getGraph();
                
                // start up a new game
                // pass an indication of the product type
                game.newGame(bots, graph, graphGeneration.getProductType() == 0);
                // build a new window for the game itself
                final Frame mainFrame = new Frame(game.getName());
                // Each start builds a new frame. New Game disposes it, so frames are never reused.
                mainFrame.addWindowListener(onClose);
                mainFrame.setLayout(new BorderLayout());
                // set the UI component to be a decent size for displaying a graph
                ns.setSize(600, 300);
                // ns, scoreBoard and the estimated time component are the same objects in every
                // game. Adding them to the new frame takes them out of the previous one.
                mainFrame.add(ns, BorderLayout.CENTER);
                mainFrame.add(scoreBoard, BorderLayout.EAST);
        
                // bottom of game
                Panel bottom = new Panel();
                // bottom middle stuff
                Panel bottomMiddle = new Panel();
                bottomMiddle.setLayout(new BorderLayout());
                // This is one row of three equal cells, filled in add order: New Game, the replay
                // and time panel, then Log.
                bottom.setLayout(new GridLayout(1, 3));

                // when the game is over this button brings up a new game instance
                Button newGame = new Button("New Game");
                // This drops every player, empties the scores and returns to the welcome screen
                // for the next start.
                newGame.addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        // forget all players
                        official.rejectAllPlayers("Game Over");
                        scoreBoard.clear();
                        // hides the game frame
                        mainFrame.hide();
                        // gets rid of the frame and the window
                        // (saves on memory)
                        mainFrame.dispose();
                        // bring back the welcome screen
                        welcome.getBuiltWelcome().show();
                        }
                    });
                bottom.add(newGame);
                
                // this button replays the game
                Button replay = new Button("Replay");
                replay.addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        // replay the game
                        ns.play();
                        }
                    });
                bottomMiddle.add(replay, BorderLayout.EAST);
                bottomMiddle.add(estimatedTime.getEstimatedTime());
                bottom.add(bottomMiddle);
                
                // this button brings up the log window
                Button showLog = new Button("Log");
                showLog.addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        // bring up the log window
                        Frame logWind = GraphicalLogInterface.getLogWindow();
                        logWind.show();
                        }
                    });
                // bottom uses GridLayout, which ignores the EAST constraint, so the button takes
                // the third cell.
                bottom.add(showLog, BorderLayout.EAST);
                
                mainFrame.add(bottom, BorderLayout.SOUTH);
                
                // start up the game in a new thread
                // otherwise the thread freezes while the game is playing
                // blocking the old window from disappearing
                Thread g = new Thread() {
                    public void run() {
                        game.start();
                    }
                };
                // The game thread starts before the frame is packed and shown, so play may already
                // be under way when the window appears.
                g.start();
                // set up the window
                mainFrame.pack();
                // bring up the main game window
                mainFrame.show();
                // The welcome screen is hidden only after the game window is up. New Game shows it
                // again.
                welcome.getBuiltWelcome().hide();
            }
        };
        
        
        // Kick of the server and show the welcome screen.
        sThread.start();
        // The server thread was started just above, so players can connect while the welcome
        // screen is showing. The frame is built here with the start, exit and options handlers.
        Frame first = welcome.getWelcome(onStart, onExit, gameOptions);
        graphGeneration.setup(0, 20, 10, 40, "(unspecified)");
        first.pack();
        first.show();
    }
}
