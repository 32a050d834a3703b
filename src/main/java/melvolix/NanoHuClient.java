package melvolix;

import elsara.HuClient;

import java.io.IOException;

/**
 * A human player of the Melvolix game: passes the server's messages to
 * its receptor and sends back the moves the receptor answers.
 */
public class NanoHuClient extends HuClient {
    
    /**
     * Waits until connect has run, then handles the server's lines until
     * FINAL, OUTTAHERE or the end of the connection.
     */
    public void run() {
        try {
            while(toServer == null)
                Thread.sleep(50);
        } catch(InterruptedException e) {
            return;
        }
        for(String message = waitForMessage(); message != null; message = waitForMessage()) {
            if(message.startsWith("INIT")) {
                handleInitialStatus(message);
            } else if(message.startsWith("MOVE") || message.startsWith("NEXT")) {
                // skip the board lines and the empty line after them
                if(message.startsWith("MOVE PARTIALGRID"))
                    for(String line = waitForMessage(); line != null && line.length() > 0; line = waitForMessage());
                answer(handleMove(message));
            } else if(message.startsWith("INVALID")) {
                answer(handleInvalidMove(message));
            } else if(message.startsWith("DONE") || message.startsWith("WARNING")) {
                handleStatus(message);
            } else if(message.startsWith("FINAL")) {
                handleFinalStatus(message);
                return;
            } else if(message.startsWith("OUTTAHERE")) {
                handleDisqualification(message);
                return;
            }
        }
    }
    
    /**
     * Reads a line of the server.
     * @return The line, or null when the connection has ended.
     */
    public String waitForMessage() {
        try {
            String message = fromServer.readLine();
            debugging.addEntry("Received", "" + message);
            return message;
        } catch(IOException e) {
            return null;
        }
    }
    
    private void answer(String move) {
        toServer.println(move);
        toServer.flush();
    }
    
    /**
     * Asks the receptor for a move and waits for fromOutside.
     */
    private String ask(String message) {
        move = "";
        guiReceptor.requestMove(this, message);
        try {
            while(move.length() == 0)
                Thread.sleep(50);
        } catch(InterruptedException e) { }
        return move;
    }
    
    public String handleMove(String message) {
        return ask(message);
    }
    
    public String handleInvalidMove(String message) {
        return ask(message);
    }
    
    public void handleInitialStatus(String message) {
        guiReceptor.showMessage(this, message);
    }
    
    public void handleStatus(String message) {
        guiReceptor.showMessage(this, message);
    }
    
    public void handleIncrementalStatus(String message) {
        guiReceptor.showMessage(this, message);
    }
    
    public void handleFinalStatus(String message) {
        guiReceptor.showMessage(this, message);
    }
    
    public void handleDisqualification(String message) {
        guiReceptor.showMessage(this, message);
    }
}
