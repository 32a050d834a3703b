package melvolix;

import elsara.PlayerProxy;
import elsara.logging.LogBox;

import java.io.IOException;

/**
 * The player proxy for the Melvolix game.
 */
public class NanoPlayerProxy extends PlayerProxy {
    
    /**
     * Sends a move comman out to the player
     */
    public String getMove(String query) {
        // Every message is flushed at once, because the player must see it before this thread
        // blocks on readLine.
        toPlayer.println("MOVE " + query);
        toPlayer.flush();
        debugging.addEntry("Move sent", "sent " + query);
        String response = "";
        try {
            // readLine gives null at end of stream, and on IOException the empty string stays. The
            // move analyzer answers either one with "DISQUALIFIED Null Move".
            response = fromPlayer.readLine();
        } catch(IOException e) {
            debugging.addEntry("Move sent problem ", "execption " + e.getLocalizedMessage());
        }
        return response;
    }
    
    /**
     * Sends the disqualification status
     */
    public void sendDisqualify(String gamestatus) {
        toPlayer.println("OUTTAHERE " + gamestatus);
        toPlayer.flush();
        debugging.addEntry("Disqualified", "sent " + gamestatus);
    }
    
    /**
     * General status messages are not sent in this game
     */
    public void sendStatus(String s) {
    }
    
    
    /**
     * Send the first response (confirmation)
     * It is really the INIT instant state
     **/
    public void sendInitialStatus(String s) {
        toPlayer.println("INIT " + s);
        toPlayer.flush();
        debugging.addEntry("INIT", "sent " + s);
    }
    
    
    /**
     * Sends the final status (FINAL)
     * contains the win or loss statement.
     **/
    public void sendFinalStatus(String s) {
        toPlayer.println("FINAL " + s);
        toPlayer.flush();
        debugging.addEntry("FINAL", "sent " + s);
    }
    
    
    /**
     * Incremental status messages are not sent in this game
     **/
    public void sendIncrementalStatus(String s) {
    }
    
    /**
     * Send the player that their move was invalid
     */
    public String sendInvalidMove(String reason) {
        toPlayer.println("INVALID " + reason);
        toPlayer.flush();
        debugging.addEntry("INVALID", "sent " + reason);
        String response = "";
        try {
            // The reply is the player's next attempt, handled like a move. It is null or empty
            // when the connection fails.
            response = fromPlayer.readLine();
        } catch(IOException e) {
            debugging.addUrgentEntry("INVALID", "response " + e.getLocalizedMessage(), 1);
        }
        return response;
    }
    
    /**
     * Set the debugger and bind it to the PlayerProxy
     **/
    public void setupLogging(LogBox debugger) {
        // Every send method logs through this box, so it must be set before the first message goes
        // out.
        debugging = debugger;
    }
    
    /**
     * Send out a warning time status.
     */
    public void sendWarning(String warn) {
       toPlayer.println("WARNING " + warn);
       toPlayer.flush();
       debugging.addEntry("WARNING", "sent " + warn);
    }
    
    /**
     * Send out a next block query.
     */
    public String sendNext() {
        // This asks for one more bot after an "OK NEXT" result. The reply is evaluated like a
        // move.
        toPlayer.println("NEXT");
        toPlayer.flush();
        debugging.addEntry("NEXT", "sent");
        String response = "";
        try {
            response = fromPlayer.readLine();
        } catch(IOException e) {
            debugging.addUrgentEntry("NEXT", "response " + e.getLocalizedMessage(), 1);
        }
        return response;
    }
    
    /**
     * Send out a done status
     */
    public void sendDone() {
        // DONE is sent when the player's turn ends without NEXT. No reply is read.
        toPlayer.println("DONE");
        toPlayer.flush();
        debugging.addEntry("DONE", "sent");
    }
}
