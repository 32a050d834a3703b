/*
 * Plays three games on one running server in a fixed order, as scripted socket players and, in the
 * last, through a human's input frame. The first test starts the server and the later ones join it
 * again, relying on New Game to send earlier players away and bring back the welcome screen. Each
 * move is answered at once with NEXT, DONE, INVALID or OUTTAHERE, and results arrive as FINAL
 * lines and on the score board.
 */
package melvolix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Button;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextArea;
import java.util.Arrays;

import melvolix.Table.Player;
import melvolix.ui.NanoInputFrame;
import melvolix.ui.NanoSimulation;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** Games over real sockets through NanoMain's own wiring, one program for the whole class. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class GameTest {

    static final int PORT = 20611;

    @Test
    @Order(1)
    void aShortGameEndsWithTheRulesResultAndNewGameSendsEveryoneAway() throws Exception {
        Player[] p = Table.start("" + PORT, "60", "alice", "bob");
        Player alice = p[0], bob = p[1];
        Table.startGame(alice, bob);
        // A rejected move leaves the same player to move again; each player's first accepted
        // muncher is answered NEXT and its second DONE.
        assertEquals("INVALID OUTSIDE", alice.move("9 9 R D L U"));
        assertEquals("NEXT", alice.move("0 0 R D L U"));
        assertEquals("INVALID DUPLICATE", bob.move("0 0 L L L L"));
        assertEquals("NEXT", bob.move("2 0 L D R U"));
        assertEquals("DONE", bob.move("1 2 R R R R"));
        assertEquals("DONE", alice.move("3 2 U U U U"));
        // alice eats 7 nodes and bob 3: bob's first muncher loses (1,0) to alice's at once
        alice.expect("FINAL WIN");
        bob.expect("FINAL LOSE");
        // The score board is updated apart from the replies, so the test polls until the label
        // reads the name, score and WINNER.
        Table.waitFor(() -> "alice: 7 WINNER".equals(((Label) NanoMain.scoreBoard.getComponent(0)).getText()));
        assertEquals("bob: 3", ((Label) NanoMain.scoreBoard.getComponent(1)).getText());

        Table.press("New Game");
        alice.expect("OUTTAHERE Game Over");
        bob.expect("OUTTAHERE Game Over");
        assertEquals(0, NanoMain.scoreBoard.getComponentCount());
        assertTrue(NanoMain.welcome.getBuiltWelcome().isShowing());
    }

    @Test
    @Order(2)
    void aMalformedMoveDisqualifiesWhileTheOtherPlaysOn() throws Exception {
        Player[] p = Table.join(PORT, "carol", "dave");
        Player carol = p[0], dave = p[1];
        Table.startGame(carol, dave);
        // The malformed player is sent away and its next read gives null, while dave finishes
        // alone and wins.
        assertEquals("OUTTAHERE Malformed Move", carol.move("a b c"));
        assertNull(carol.read());
        assertEquals("NEXT", dave.move("0 0 R R R R"));
        assertEquals("DONE", dave.move("1 1 R R R R"));
        dave.expect("FINAL WIN");
        Table.press("New Game");
        dave.expect("OUTTAHERE Game Over");
    }

    @Test
    @Order(3)
    void aHumanPlaysThroughItsInputFrame() throws Exception {
        Player sam = Table.join(PORT, "sam")[0];
        NanoMain.game.buildHumanClient("hugo");
        // Waits until both players are on the score board before starting the game.
        Table.waitFor(() -> NanoMain.scoreBoard.getComponentCount() == 2);
        Table.startGame(sam);
        assertEquals("NEXT", sam.move("3 0 L L L L"));
        assertEquals("DONE", sam.move("0 2 R R R R"));

        NanoInputFrame hugo = (NanoInputFrame) Arrays.stream(Frame.getFrames())
                .filter(f -> f instanceof NanoInputFrame).findFirst().orElseThrow();
        // the frame is titled and shown when hugo's client reads INIT, on its own thread
        Table.waitFor(hugo::isShowing);
        assertEquals("hugo", hugo.getTitle());
        TextArea messages = (TextArea) Table.find(hugo, TextArea.class, null);
        place(hugo, 0, 0);
        // This second press waits until Place is enabled again, and the same node is then refused.
        place(hugo, 0, 0);
        Table.waitFor(() -> messages.getText().contains("INVALID DUPLICATE"));
        place(hugo, 3, 2);
        // both eat 6 nodes: sam's munchers run along the rows, hugo's turn down and in
        Table.waitFor(() -> messages.getText().contains("FINAL TIE"));
        sam.expect("FINAL TIE");
    }

    /** Clicks the node at x y on the frame's board and presses Place, once a move is asked. */
    static void place(NanoInputFrame frame, int x, int y) throws InterruptedException {
        Button place = (Button) Table.find(frame, Button.class, "Place");
        // Place is enabled only once the frame is asked for a move, so this also waits for hugo's
        // turn.
        Table.waitFor(place::isEnabled);
        Table.click((NanoSimulation) Table.find(frame, NanoSimulation.class, null), x, y);
        Table.press("Place");
    }
}
