package elsara.ui;

import elsara.Game;
import elsara.GameServer;
import elsara.event.PlayerEvent;
import elsara.event.PlayerListener;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

/**
 * The first window: the server's address, the joined players, a human
 * player to add, the game's options, Start and Exit.
 */
public class WelcomeScreen implements PlayerListener
{
	private GameServer server;
	
	private Frame welcome;
	
	/**
	 * The joined players, parallel with the list's items.
	 */
	private Vector players = new Vector();
	private List playerList = new List(8);
	
	private Label message = new Label("Waiting for players");
	
	/**
	 * @param server The server the players join.
	 */
	public WelcomeScreen(GameServer server)
	{
		this.server = server;
	}
	
	/**
	 * Builds the welcome window.
	 * @param onStart Runs when Start is pressed with enough players.
	 * @param onExit Runs on Exit or when the window is closed.
	 * @param options The game's options.
	 * @return The window.
	 */
	public Frame getWelcome(final Runnable onStart, final Runnable onExit, Panel options)
	{
		final Game game = server.getGame();
		welcome = new Frame(game.getName());
		welcome.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				onExit.run();
			}
		});
		
		Panel top = new Panel(new GridLayout(0, 1));
		top.add(new Label("Server: " + server.getServerAddress()));
		top.add(new Label("Players:"));
		
		Panel human = new Panel(new BorderLayout());
		final TextField name = new TextField(12);
		Button add = new Button("Add Human Player");
		add.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if(!game.buildHumanClient(name.getText()))
					message.setText("Could not connect to " + server.getServerAddress());
			}
		});
		human.add(name);
		human.add(add, BorderLayout.EAST);
		
		Panel buttons = new Panel();
		Button start = new Button("Start");
		start.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if(players.size() < game.getMinimumPlayers())
					message.setText("At least " + game.getMinimumPlayers() + " players are needed");
				else
					onStart.run();
			}
		});
		Button exit = new Button("Exit");
		exit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				onExit.run();
			}
		});
		buttons.add(start);
		buttons.add(exit);
		
		Panel status = new Panel(new GridLayout(0, 1));
		status.add(message);
		status.add(buttons);
		Panel bottom = new Panel(new BorderLayout());
		bottom.add(human, BorderLayout.NORTH);
		bottom.add(options);
		bottom.add(status, BorderLayout.SOUTH);
		
		welcome.add(top, BorderLayout.NORTH);
		welcome.add(playerList);
		welcome.add(bottom, BorderLayout.SOUTH);
		return welcome;
	}
	
	/**
	 * @return The window getWelcome built.
	 */
	public Frame getBuiltWelcome()
	{
		return welcome;
	}
	
	public synchronized void playerJoined(PlayerEvent e)
	{
		players.add(e.player);
		playerList.add(e.player.getName() + " " + e.player.getOrigin());
	}
	
	/**
	 * Takes a player that left or was disqualified off the list.
	 */
	public synchronized void playerLeft(PlayerEvent e)
	{
		int i = players.indexOf(e.player);
		if(i < 0)
			return;
		players.remove(i);
		playerList.remove(i);
	}
	
	public void playerStatus(PlayerEvent e)
	{
	}
}
