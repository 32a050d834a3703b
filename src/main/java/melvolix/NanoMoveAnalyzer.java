package melvolix;

import elsara.PlayerToken;
import elsara.analysis.MoveAnalyzer;

import java.awt.Point;

import melvolix.bot.KNanoBot;
import melvolix.graph.KGraph;
import melvolix.graph.KNode;

/**
 * The move analyzer for the Melvolix game.
 */
public class NanoMoveAnalyzer extends MoveAnalyzer {
    
    private KGraph bounds;
    private NanoSystemAnalyzer parent;
    
    public NanoMoveAnalyzer(NanoSystemAnalyzer parent) {
        this.parent = parent;
    }
    
    /**
     * Move Format is: X Y followed by four fields describing the bot
     * Where:
     * X and Y correspond to the X Y graph location of the node
     * The remaining four fields are handed to the KNanoBot.
     * Responses:
     * INVALID OUTSIDE Didn't select a node
     * INVALID DUPLICATE
     * INVALID Too many bots
     * DISQUALIFIED Null Move
     * DISQUALIFIED Malformed Move
     * OK followed by the system response, e.g. OK NEXT
     **/
    public String evaluateMove(String move, PlayerToken senderToken, long timeTaken) {
        // This screens out only null and very short answers. Six space-separated fields already
        // need at least 11 characters, so the field count below catches the rest.
        if (move == null || move.length() < 5) {
            return "DISQUALIFIED Null Move";
        }
        // get the graph (for speed!)
        this.bounds = parent.getBoard();
        
        // make a nanobot based on the contents of the text.
        // text without a proper location and bot description is rejected.
        String parts[] = move.split(" ");
        // The split is on single spaces: consecutive spaces produce empty fields, and fields after
        // the sixth are ignored.
        if (parts.length < 6) {
            return "DISQUALIFIED Malformed Move";
        }
        Point p;
        try {
            // Non-numeric coordinates disqualify the player. A well-formed point that is not a
            // node is only INVALID and can be retried.
            p = new Point(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
        } catch (NumberFormatException nfe) {
            return "DISQUALIFIED Malformed Move";
        }
        String rest = parts[2] + " " + parts[3] + " " + parts[4] + " " + parts[5];
        // get the starting point from the set of points
        KNode validPoints[] = bounds.getNodes();
        KNode actualStartPoint = null;
        for(int i = 0; i < validPoints.length; i++) {
            KNode thisPoint = validPoints[i];
            if(thisPoint.getPoint().equals(p)) {
                actualStartPoint = thisPoint;
                break;
            }
        }
        
        // if they didn't pick one
        if(actualStartPoint == null) {
            return "INVALID OUTSIDE";
        }
        
        // otherwise try to make the bot to send in
        KNanoBot bot = new KNanoBot(rest, actualStartPoint);
        
        // send to parent to get added to the game
        System.out.println("Bot created: " + bot.getDirection());
        // Only DUPLICATE and "Too many bots" become INVALID. Any other reply is passed back after
        // "OK ", e.g. "OK NEXT".
        String systemResponse = parent.getResponse(senderToken, bot);
        // if its invalid.
        if(systemResponse.equals("DUPLICATE") || systemResponse.equals("Too many bots")) {
            return "INVALID " + systemResponse;
        } else {
            return "OK " + systemResponse;
        }
    }
}
