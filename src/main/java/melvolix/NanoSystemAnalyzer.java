package melvolix;

import elsara.PlayerToken;
import elsara.analysis.MoveAnalyzer;
import elsara.analysis.SystemAnalyzer;

import java.util.Vector;

import melvolix.bot.KNanoBot;
import melvolix.graph.KGraph;
import melvolix.graph.KNode;
import melvolix.ui.NanoSimulation;

/**
 * The system analyzer for the Melvolix game: keeps the placed munchers,
 * runs them and finds the winner.
 */
public class NanoSystemAnalyzer implements SystemAnalyzer {
    
    private int munchers;
    private KGraph board;
    private NanoSimulation nanoUI;
    private NanoMoveAnalyzer moveAnalyzer = new NanoMoveAnalyzer(this);
    
    /**
     * The placed munchers, in placing order, and their owners.
     */
    private Vector bots = new Vector();
    private Vector owners = new Vector();
    
    private PlayerToken[] winners = new PlayerToken[0];
    
    /**
     * Prepares a new game.
     * @param munchers Munchers each player places.
     * @param board The board.
     * @param nanoUI Where each step is shown.
     */
    public synchronized void setup(int munchers, KGraph board, NanoSimulation nanoUI) {
        this.munchers = munchers;
        this.board = board;
        this.nanoUI = nanoUI;
        bots.clear();
        owners.clear();
        winners = new PlayerToken[0];
    }
    
    public KGraph getBoard() {
        return board;
    }
    
    public MoveAnalyzer getMoveAnalyzer() {
        return moveAnalyzer;
    }
    
    /**
     * Places a player's muncher.
     * @return DUPLICATE when a muncher already starts at its node,
     * Too many bots when the player has placed all of its munchers,
     * else NEXT, or DONE when it was the player's last.
     */
    public synchronized String getResponse(PlayerToken player, KNanoBot bot) {
        int placed = 0;
        for(int i = 0; i < bots.size(); i++) {
            if(((KNanoBot)bots.get(i)).getStart() == bot.getStart())
                return "DUPLICATE";
            if(owners.get(i) == player)
                placed++;
        }
        if(placed >= munchers)
            return "Too many bots";
        bots.add(bot);
        owners.add(player);
        return placed + 1 < munchers ? "NEXT" : "DONE";
    }
    
    /**
     * Runs the munchers of the given players, in player order, then
     * placing order, handing each step to the simulation, and finds
     * the winners.
     * @param players The players still in the game.
     */
    public void runSimulation(Vector players) {
        Vector running = new Vector();
        Vector runningOwners = new Vector();
        for(int p = 0; p < players.size(); p++)
            for(int i = 0; i < bots.size(); i++)
                if(owners.get(i) == players.get(p)) {
                    running.add(bots.get(i));
                    runningOwners.add(owners.get(i));
                }
        
        PlayerToken[] eaten = new PlayerToken[board.getNodes().length];
        KNode[] at = new KNode[running.size()];
        for(int i = 0; i < at.length; i++) {
            at[i] = ((KNanoBot)running.get(i)).getStart();
            eaten[at[i].getId()] = (PlayerToken)runningOwners.get(i);
        }
        nanoUI.showStep(eaten, at);
        
        boolean moved = true;
        while(moved) {
            moved = false;
            // every muncher chooses on the board as the step began
            KNode[] next = new KNode[at.length];
            for(int i = 0; i < at.length; i++)
                if(at[i] != null)
                    next[i] = ((KNanoBot)running.get(i)).chooseStep(at[i], eaten);
            // the first to take a node gets it; the others stop for good
            for(int i = 0; i < at.length; i++) {
                if(next[i] == null || eaten[next[i].getId()] != null) {
                    at[i] = null;
                } else {
                    eaten[next[i].getId()] = (PlayerToken)runningOwners.get(i);
                    at[i] = next[i];
                    moved = true;
                }
            }
            nanoUI.showStep(eaten, at);
        }
        
        int best = 0;
        int[] scores = new int[players.size()];
        for(int p = 0; p < scores.length; p++) {
            scores[p] = score(eaten, players.get(p));
            best = Math.max(best, scores[p]);
        }
        Vector top = new Vector();
        for(int p = 0; p < scores.length; p++)
            if(scores[p] == best)
                top.add(players.get(p));
        winners = (PlayerToken[])top.toArray(new PlayerToken[top.size()]);
    }
    
    /**
     * @return The nodes the player ate.
     * @param eaten The eaters of the nodes.
     */
    public static int score(Object[] eaten, Object player) {
        int score = 0;
        for(int n = 0; n < eaten.length; n++)
            if(eaten[n] == player)
                score++;
        return score;
    }
    
    public boolean isDecisive() {
        return winners.length == 1;
    }
    
    public PlayerToken[] getWinningPlayers() {
        return winners;
    }
    
    public PlayerToken getWinningPlayer() {
        return winners[0];
    }
}
