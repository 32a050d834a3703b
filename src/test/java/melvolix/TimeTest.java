/*
 * Checks move timing end to end. The test starts the program with a game time of two seconds and
 * joins two socket players. busy places both its munchers, then quiet stays silent on its turn.
 * quiet must receive WARNING and then OUTTAHERE, each inside a timed window. After that busy is
 * told FINAL WIN and the clock label reads Game Over.
 */
package melvolix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Label;
import java.util.TimeZone;

import melvolix.Table.Player;

import org.junit.jupiter.api.Test;

class TimeTest {

    @Test
    void aSilentPlayerIsWarnedThenPutOutWhileTheOtherPlaysOn() throws Exception {
        // the clock must not move with a zone half an hour off UTC
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        // two seconds of normal time and half a second of extra time
        Player[] p = Table.start("20612", "2", "quiet", "busy");
        Player quiet = p[0], busy = p[1];
        Table.startGame(quiet, busy);
        assertEquals("NEXT", busy.move("0 0 R R R R"));
        assertEquals("DONE", busy.move("1 1 R R R R"));
        // Timing starts once busy is done and the turn passes to quiet.
        long asked = System.currentTimeMillis();
        Label clock = NanoMain.estimatedTime.getEstimatedTime();
        Table.waitFor(() -> clock.getText().startsWith("quiet:  Normal [00:01:"));

        assertTrue(quiet.read().startsWith("WARNING "));
        long warned = System.currentTimeMillis() - asked;
        // The 1.5 to 3 second window allows for scheduling around the two seconds of normal time.
        assertTrue(warned > 1500 && warned < 3000, "warned after " + warned);
        assertTrue(quiet.read().startsWith("OUTTAHERE "));
        long out = System.currentTimeMillis() - asked - warned;
        // This is measured from the warning, so it covers only the half second of extra time, with
        // slack either side.
        assertTrue(out > 300 && out < 1500, "put out after " + out);

        busy.expect("FINAL WIN");
        Table.waitFor(() -> clock.getText().equals("Game Over"));
    }
}
