/*
 * Two log boxes, each with its own GraphicalLogInterface, write to one shared window: the test
 * finds both entries, prefixed with the box's name and the urgent one marked URGENT with its
 * number, in that window's text area, then empties it through a third instance.
 */
package elsara.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import elsara.logging.LogBox;

import java.awt.TextArea;

import org.junit.jupiter.api.Test;

class LogWindowTest {

    @Test
    void entriesReachTheSharedWindowAndClearLogEmptiesIt() {
        new LogBox("Referee", new GraphicalLogInterface()).addEntry("WINNER ANNOUNCED", "alice");
        new LogBox("PlayerProxy-bob", new GraphicalLogInterface()).addUrgentEntry("NEXT", "lost", 1);
        TextArea text = (TextArea) GraphicalLogInterface.getLogWindow().getComponent(0);
        assertTrue(text.getText().contains("[Referee] WINNER ANNOUNCED: alice"), text.getText());
        assertTrue(text.getText().contains("[PlayerProxy-bob] URGENT(1) NEXT: lost"), text.getText());

        new GraphicalLogInterface().clearLog();
        assertEquals("", text.getText());
    }
}
