package melvolix;

import elsara.DefaultReferee;
import elsara.PlayerProxy;
import elsara.PlayerToken;
import elsara.TimeKeeper;
import elsara.analysis.SystemAnalyzer;
import elsara.event.GameEvent;

import java.util.Vector;

/**
 * The referee for the Melvolix game.
 */
public class NanoRef extends DefaultReferee {
	// state
	private String state = "SETUP";
	// game
	NanoGame myGame;
	
	// set up the proxies to the players
	public void gameSetup(GameEvent e) {
		// use normal setup
		super.setup(e);
		// gameStarted and gameEnded both use myGame, so this setup must run first.
		myGame = (NanoGame) e.context;
		state = e.currentState;
	}

	// run the players, trigger
	public void gameStarted(GameEvent e) {
		// The event's state picks the phase: SETUP sends greetings and MOVE collects moves. Any
		// other state does nothing.
		state = e.currentState;
		// trigger "formal" protocol for moves
		if (state.equals("SETUP")) {
			// Send INIT to all players
			// Vector to contain all the threads.
			Vector threadCollection = new Vector();
			// for each player
			for (int i = 0; i < playerProxies.size(); i++) {

				PlayerProxy proxy = (PlayerProxy) playerProxies.get(i);
				debugging.addEntry(
					"INIT Thread dispatching",
					proxy.getToken().getName()
						+ " of "
						+ proxy.getToken().getOrigin());
				
				// create the thread that greets the player
				Thread t = new Thread() {
					// Each player gets a separate thread, so a slow reader does not hold up the
					// other players' greetings.
					public void run() {
						// send the greeting
						proxy.sendInitialStatus(myGame.getGreeting());
					}
				};

				debugging.addEntry(
					"INIT Thread dispatched",
					proxy.getToken().getName()
						+ " of "
						+ proxy.getToken().getOrigin());
						
				// start the thread
				t.start();
				// add the thread to the collection of threads
				// will wait for all threads to finish, need to know
				// when to stop.
				threadCollection.add(t);
			}

			for (int i = 0; i < threadCollection.size(); i++) {
				Thread a = (Thread) threadCollection.get(i);
				try {
					// This waits for every greeting before returning. An interrupted join is only
					// printed, and that thread is not waited for.
					a.join();
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
			}
			return;
		}

		if (state.equals("MOVE")) {
			// Send MOVE to all players
			Vector threadCollection = new Vector();
			
			// The state is read once before dispatch, so every player receives the same state.
			String gameState = game.getState();
			// get the move analyzer
			NanoMoveAnalyzer moveJudge =
				(NanoMoveAnalyzer) myGame.getSystemAnalyzer().getMoveAnalyzer();
			// for each player
			for (int i = 0; i < playerProxies.size(); i++) {
				final NanoPlayerProxy proxy =
					(NanoPlayerProxy) playerProxies.get(i);

				// create the thread that asks the player for moves
				Thread t = new Thread() {
					public void run() {
						// Get the player and timekeeper
						PlayerToken t = proxy.getToken();
						// Each player has their own TimeKeeper in timeMap, keyed by token.
						final TimeKeeper watchdog =
							(TimeKeeper) timeMap.get(t);
						debugging.addEntry(
							"Thread 1",
							proxy.getToken().getName()
								+ " of "
								+ proxy.getToken().getOrigin());
						// The clock runs only while waiting for the player's reply, so judging the
						// answer is not charged to the player.
						watchdog.unPause();
						// ask the player to move
						String playerAnswer = proxy.getMove(gameState);
						watchdog.pause();
						// see if it was a valid move for them.
						String validity =
							moveJudge.evaluateMove(playerAnswer, t, 0);
						// get the information about the move
						// (disqualification reason, invalid position)
						// it's the whole string not including the first word
						String information =
							validity.substring(
								validity.indexOf(' ') + 1,
								validity.length());
						// get the action to be taken
						String action = validity.substring(0, validity.indexOf(' '));
		
						// while they haven't stopped
						boolean keepAsking = true;
						debugging.addEntry(
							"Thread 2",
							proxy.getToken().getName()
								+ " of "
								+ proxy.getToken().getOrigin());

		
						// INVALID asks again with the reason, OK NEXT asks for another bot, any
						// other OK ends the turn with DONE, and DISQUALIFIED removes the player.
						while (keepAsking) {
							debugging.addEntry(
								"Thread Asking",
								proxy.getToken().getName()
									+ "action|"
									+ action
									+ "|validity|"
									+ validity
									+ "|information|"
									+ information
									+ "|");
							// if invalid
							if (validity.startsWith("INVALID ")) {
								watchdog.unPause();
								// ask the player for new data
								playerAnswer =
									proxy.sendInvalidMove(information);
								watchdog.pause();
								// because they need to get the
								// chance to fix the info.
								keepAsking = true;
							} else if (validity.startsWith("OK ")) {
								// if they have another move
								keepAsking = information.equals("NEXT");
								if (keepAsking) {
									watchdog.unPause();
									// ask the player for new data
									playerAnswer = proxy.sendNext();
									watchdog.pause();
									keepAsking = true;
								} else {
									proxy.sendDone();
									// if they're done, don't ask again
									keepAsking = false;
								}
							} else if (validity.startsWith("DISQUALIFIED ")) {
								// disqualify, don't ask again
								disqualifyPlayer(t, information);
								keepAsking = false;
								// Returning at once keeps the answer from being judged again after
								// disqualification.
								return;
							}
							// get the next move
							validity =
								moveJudge.evaluateMove(playerAnswer, t, 0);

							information =
								validity.substring(
									validity.indexOf(' ') + 1,
									validity.length());

							// get the action to be taken
							action = validity.substring(0, validity.indexOf(' '));
						}
					}
				};
				// start the thread
				debugging.addEntry(
					"Thread dispatched",
					proxy.getToken().getName()
						+ " of "
						+ proxy.getToken().getOrigin());
				t.start();
				threadCollection.add(t);
			}

			for (int i = 0; i < threadCollection.size(); i++) {
				Thread a = (Thread) threadCollection.get(i);
				try {
					// All players move in parallel, and this waits for every turn to end before
					// the MOVE phase returns.
					a.join();
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
			}
			return;
		}
	}

	// get the results, send out the wins and the losses
	public void gameEnded(GameEvent e) {
		// TIE becomes WIN only when the result is decisive. Everyone not told TIE or WIN gets
		// LOSE.
		String goodString = "TIE";
		String badString = "LOSE";
		// don't send notice to players that won
		Vector losers = new Vector();
		// prepare to remove players from all
		losers.addAll(playerProxies);
		// check the result
		SystemAnalyzer finalJudge = myGame.getSystemAnalyzer();
		// A result that is not decisive means all winning players share it, and each is told TIE.
		if (!finalJudge.isDecisive()) {
			// get the players, could be better than one
			PlayerToken pts[] = finalJudge.getWinningPlayers();
			// notify if you have a tie
			for (int i = 0; i < pts.length; i++) {
				PlayerToken tieToken = pts[i];
				PlayerProxy tied = (PlayerProxy) playerMap.get(tieToken);
				// notify the tied player
				tied.sendFinalStatus(goodString);
				debugging.addEntry(
					"TIE ANNOUNCED",
					tieToken.getName() + " of " + tieToken.getOrigin());
				// The tied player is removed here so they do not also receive LOSE.
				losers.remove(tied);
			}
		} else {
			// notify if you had a win
			goodString = "WIN";
			PlayerToken winToken = finalJudge.getWinningPlayer();
			PlayerProxy winner = (PlayerProxy) playerMap.get(winToken);
			winner.sendFinalStatus(goodString);
			debugging.addEntry(
				"WINNER ANNOUNCED",
				winToken.getName() + " of " + winToken.getOrigin());
			losers.remove(winner);
		}
		// notify those who lost!
		for (int i = 0; i < losers.size(); i++) {
			PlayerProxy lost = (PlayerProxy) losers.get(i);
			lost.sendFinalStatus(badString);
			debugging.addEntry(
				"Loser ANNOUNCED",
				lost.getToken().getName() + " of " + lost.getToken().getOrigin());
		}
	}
}
