/*
 * Shows a player's remaining clock on an AWT label: each time event rewrites the text from that
 * event's values, and the end of the game replaces it with "Game Over".
 */
package elsara.ui;

import elsara.PlayerToken;
import elsara.event.GameEvent;
import elsara.event.GameListener;
import elsara.event.TimeEvent;
import elsara.event.TimeListener;

import java.awt.Label;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * UI Element for simple printout of time remaining.
 */
public class EstimatedTime implements TimeListener, GameListener {

	private Label output = new Label();
 
	 public Label getEstimatedTime() {
		 output.setSize(100, 50);
	   return(output);
	 }

	private PlayerToken specificPlayer;
	
	public EstimatedTime() {
		specificPlayer = null;
	}
	
	public EstimatedTime(PlayerToken t) {
		specificPlayer = t;
	}

	public void gameSetup(GameEvent e) {
	}

	public void gameStarted(GameEvent e) {
	}
	
	public void gameEnded(GameEvent e) {
		output.setText("Game Over");
	}

	
	public void timeChanged(TimeEvent t) {
		SimpleDateFormat f = new SimpleDateFormat("mm:ss:SSS");
		// A duration, so no zone offset is added.
		f.setTimeZone(TimeZone.getTimeZone("UTC"));
		if (t.totalTimeRemaining > 0) {
			String timeStr = " Normal [" + f.format(new Date(t.normalTimeRemaining)) + "]";
			// Once normal time is used up, the total that is still left is shown as extra time
			// instead. For example, normal 0 and total 65000 ms give " Extra [01:05:000]".
			if (t.normalTimeRemaining == 0)
			   timeStr = " Extra [" + f.format(new Date(t.totalTimeRemaining)) + "]";
			output.setText(t.who.getName() + ": " + timeStr);
		}
		else {
			output.setText(t.who.getName() + ": TIME UP");
		}
	}

}
