/*
 * Tests how the game is judged through NanoSystemAnalyzer. Its MoveAnalyzer checks each player's
 * move string, and runSimulation then plays the placed munchers on a fully open grid. A listener
 * records the scores that the NanoSimulation broadcasts. Each test calls setup before it evaluates
 * any moves, and calls it again before a second round on a new board. Moves must be evaluated
 * before run, and the order of the players passed to run matters.
 */
package melvolix;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import elsara.PlayerToken;
import elsara.analysis.MoveAnalyzer;
import elsara.event.PlayerBroadcaster;
import elsara.event.PlayerEvent;
import elsara.event.PlayerListener;
import elsara.ui.PlayerColors;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import melvolix.graph.KGraph;
import melvolix.ui.NanoSimulation;

import org.junit.jupiter.api.Test;

class RulesTest {

    /**
     * The three tokens differ only by name, and that name is also the key into scores.
     */
    PlayerToken a = new PlayerToken(null, "here", "a");
    PlayerToken b = new PlayerToken(null, "here", "b");
    PlayerToken c = new PlayerToken(null, "here", "c");

    /** The last score NanoSimulation announced for each player. */
    Hashtable scores = new Hashtable();
    /**
     * JUnit makes a new test instance for each test method by default, so every test gets its own
     * judge and score table.
     */
    NanoSystemAnalyzer judge = new NanoSystemAnalyzer();
    MoveAnalyzer moves = judge.getMoveAnalyzer();

    void setup(int munchers, int width, int height) {
        // Every cell is true, and the same array is given for all three boolean arguments of
        // KGraph.grid, so the grid is built fully open.
        boolean[][] all = new boolean[width][height];
        for (boolean[] column : all)
            Arrays.fill(column, true);
        PlayerBroadcaster broadcaster = new PlayerBroadcaster();
        broadcaster.addPlayerListener(new PlayerListener() {
            public void playerJoined(PlayerEvent e) { }
            public void playerLeft(PlayerEvent e) { }
            // Only status events are recorded, each stored as the score with " leads" appended for
            // a leader, so a later event for a player replaces the earlier one.
            public void playerStatus(PlayerEvent e) {
                scores.put(e.player.getName(), e.score + (e.leader ? " leads" : ""));
            }
        });
        judge.setup(munchers, KGraph.grid(width, height, all, all, all), new NanoSimulation(new PlayerColors(), broadcaster));
    }

    void run(PlayerToken... players) {
        // The Vector keeps the varargs order, which decides who wins a contested cell.
        judge.runSimulation(new Vector(Arrays.asList(players)));
    }

    @Test
    void movesAreJudged() {
        setup(2, 4, 3);
        // A null move, a wrong number of fields or a non-numeric coordinate disqualifies the
        // player, while x = 4 on a 4-wide grid (x runs 0 to 3) is only invalid.
        assertEquals("DISQUALIFIED Null Move", moves.evaluateMove(null, a, 0));
        assertEquals("DISQUALIFIED Malformed Move", moves.evaluateMove("a b c", a, 0));
        assertEquals("DISQUALIFIED Malformed Move", moves.evaluateMove("x 1 U D L R", a, 0));
        assertEquals("INVALID OUTSIDE", moves.evaluateMove("4 0 U D L R", a, 0));
        assertEquals("OK NEXT", moves.evaluateMove("0 0 U D L R", a, 0));
        assertEquals("INVALID DUPLICATE", moves.evaluateMove("0 0 U D L R", b, 0));
        // With two munchers per player, the first placement answers NEXT and the second DONE, so a
        // third from a is refused while b can still place.
        assertEquals("OK DONE", moves.evaluateMove("1 0 U D L R", a, 0));
        assertEquals("INVALID Too many bots", moves.evaluateMove("2 0 U D L R", a, 0));
        assertEquals("OK NEXT", moves.evaluateMove("2 0 U D L R", b, 0));
    }

    @Test
    void programOrderContestsAndStopsGiveTheScores() {
        setup(1, 4, 3);
        moves.evaluateMove("0 0 R D L U", a, 0);
        moves.evaluateMove("2 0 L D R U", b, 0);
        // a and b both take (1,0) first: a, first in player order, gets it and b stops;
        // a then turns D where R is eaten, and stops when all four ways are eaten
        run(a, b);
        assertEquals("10 leads", scores.get("a"));
        assertEquals("1", scores.get("b"));
        assertTrue(judge.isDecisive());
        assertSame(a, judge.getWinningPlayer());

        setup(1, 4, 3);
        scores.clear();
        moves.evaluateMove("0 0 R D L U", a, 0);
        moves.evaluateMove("2 0 L D R U", b, 0);
        // The placement is the same but the order is reversed, so b wins (1,0) and the two scores
        // swap.
        run(b, a);
        assertEquals("1", scores.get("a"));
        assertEquals("10 leads", scores.get("b"));
    }

    @Test
    void otherFieldsAreNeverTakenAndASharedTopScoreTies() {
        setup(1, 3, 1);
        // On a 3 by 1 grid every U or D leads off the board, and b's R from (2,0) does too, so
        // neither muncher eats past its start and each scores 1.
        moves.evaluateMove("0 0 x y z w", a, 0);
        moves.evaluateMove("2 0 R R U D", b, 0);
        moves.evaluateMove("1 0 L L L L", c, 0);
        // c is out of the game: its muncher does not run
        run(a, b);
        // Both share the top score, so both are marked as leading and the result is not decisive.
        assertEquals("1 leads", scores.get("a"));
        assertEquals("1 leads", scores.get("b"));
        assertNull(scores.get("c"));
        assertFalse(judge.isDecisive());
        assertArrayEquals(new PlayerToken[] {a, b}, judge.getWinningPlayers());

        setup(1, 3, 1);
        // Running with no players gives an empty array of winners rather than null.
        run();
        assertEquals(0, judge.getWinningPlayers().length);
    }
}
