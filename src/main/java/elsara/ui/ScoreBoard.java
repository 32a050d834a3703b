package elsara.ui;

import elsara.PlayerToken;
import elsara.analysis.SystemAnalyzer;
import elsara.event.GameEvent;
import elsara.event.GameListener;
import elsara.event.PlayerEvent;
import elsara.event.PlayerListener;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.util.Hashtable;

/**
 * A row per joined player, in its colour, with its score, marking the
 * leader, the disqualified and at the end the winner or the tied.
 */
public class ScoreBoard extends Panel implements PlayerListener, GameListener
{
	private PlayerColors colors;
	
	private boolean showOrigin;
	
	/**
	 * Token to row, score and lasting mark.
	 */
	private Hashtable rows = new Hashtable();
	private Hashtable scores = new Hashtable();
	private Hashtable marks = new Hashtable();
	
	/**
	 * @param colors The players' colours.
	 * @param showOrigin Whether a row shows where the player connects from.
	 */
	public ScoreBoard(PlayerColors colors, boolean showOrigin)
	{
		this.colors = colors;
		this.showOrigin = showOrigin;
		setLayout(new GridLayout(0, 1));
	}
	
	public Dimension getPreferredSize()
	{
		Dimension d = super.getPreferredSize();
		return new Dimension(Math.max(d.width, 220), d.height);
	}
	
	public synchronized void playerJoined(PlayerEvent e)
	{
		Label row = new Label();
		rows.put(e.player, row);
		scores.put(e.player, Integer.valueOf(0));
		refresh(e.player, false);
		add(row);
		validate();
	}
	
	/**
	 * Marks a disqualified player; removes one that left.
	 */
	public synchronized void playerLeft(PlayerEvent e)
	{
		Label row = (Label)rows.get(e.player);
		if(row == null)
			return;
		if(e.disqualified) {
			marks.put(e.player, " (disqualified)");
			refresh(e.player, false);
		} else {
			remove(row);
			rows.remove(e.player);
			validate();
		}
	}
	
	public synchronized void playerStatus(PlayerEvent e)
	{
		if(rows.get(e.player) == null)
			return;
		scores.put(e.player, Integer.valueOf(e.score));
		refresh(e.player, e.leader);
	}
	
	public void gameSetup(GameEvent e)
	{
	}
	
	public void gameStarted(GameEvent e)
	{
	}
	
	/**
	 * Marks the winner, or the tied players.
	 */
	public synchronized void gameEnded(GameEvent e)
	{
		SystemAnalyzer judge = e.context.getSystemAnalyzer();
		PlayerToken[] best = judge.getWinningPlayers();
		for(int i=0; i < best.length; i++) {
			if(rows.get(best[i]) == null)
				continue;
			marks.put(best[i], judge.isDecisive() ? " WINNER" : " TIE");
			refresh(best[i], false);
		}
	}
	
	/**
	 * Empties the board.
	 */
	public synchronized void clear()
	{
		removeAll();
		rows.clear();
		scores.clear();
		marks.clear();
		validate();
	}
	
	private void refresh(PlayerToken player, boolean leader)
	{
		Label row = (Label)rows.get(player);
		String mark = (String)marks.get(player);
		if(mark == null)
			mark = leader ? " (leads)" : "";
		row.setForeground(colors.getColor(player));
		row.setText(player.getName() + (showOrigin ? " " + player.getOrigin() : "") + ": " + scores.get(player) + mark);
	}
}
