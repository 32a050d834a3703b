package melvolix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.function.BooleanSupplier;

import melvolix.ui.NanoSimulation;

/**
 * The program as a user meets it: started by NanoMain, players over sockets, buttons pressed.
 */
public class Table {

    /** A player program connected over TCP. */
    public static class Player {
        final BufferedReader in;
        final PrintWriter out;

        Player(int port, String name) throws Exception {
            Socket s = null;
            for (int i = 0; s == null; i++) {
                try {
                    s = new Socket("127.0.0.1", port);
                } catch (IOException e) {
                    if (i > 100) throw e;
                    Thread.sleep(100);
                }
            }
            s.setSoTimeout(20000);
            in = new BufferedReader(new InputStreamReader(s.getInputStream()));
            out = new PrintWriter(s.getOutputStream(), true);
            out.println(name);
        }

        public String read() throws IOException {
            return in.readLine();
        }

        /** Answers a move and returns the server's reply. */
        public String move(String move) throws IOException {
            out.println(move);
            return read();
        }

        public void expect(String line) throws IOException {
            assertEquals(line, read());
        }
    }

    /** Starts the program on host, port and game time, and joins players in order. */
    public static Player[] start(String port, String gameTime, String... names) throws Exception {
        NanoMain.main(new String[] {"127.0.0.1", port, gameTime});
        return join(Integer.parseInt(port), names);
    }

    public static Player[] join(int port, String... names) throws Exception {
        Player[] players = new Player[names.length];
        for (int i = 0; i < names.length; i++) {
            players[i] = new Player(port, names[i]);
            int joined = i + 1;
            waitFor(() -> NanoMain.scoreBoard.getComponentCount() == joined);
        }
        return players;
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++)
            Thread.sleep(100);
        assertTrue(done.getAsBoolean());
    }

    /** The first component of the type in a tree; a button also with the label, if one is given. */
    public static Component find(Container root, Class type, String text) {
        for (Component c : root.getComponents()) {
            if (type.isInstance(c) && (text == null || text.equals(((Button) c).getLabel())))
                return c;
            if (c instanceof Container) {
                Component found = find((Container) c, type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the board at a grid point, in fractions of a step. */
    public static void click(NanoSimulation board, double x, double y) {
        for (int px = 0; px < board.getWidth(); px++)
            for (int py = 0; py < board.getHeight(); py++)
                if (Math.abs(board.toGrid(px, py).x - x) < 0.05 && Math.abs(board.toGrid(px, py).y - y) < 0.05) {
                    board.dispatchEvent(new MouseEvent(board, MouseEvent.MOUSE_PRESSED, 0, 0, px, py, 1, false));
                    return;
                }
        throw new AssertionError("No point " + x + " " + y);
    }

    /** Presses the button with the label in a showing window. */
    public static void press(String label) {
        for (Frame f : Frame.getFrames()) {
            Button b = f.isShowing() ? (Button) find(f, Button.class, label) : null;
            if (b != null) {
                b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, label));
                return;
            }
        }
        throw new AssertionError("No button " + label);
    }

    /** Starts a game on a complete 4 x 3 grid, two munchers each; the players get INIT and MOVE. */
    public static void startGame(Player... players) throws IOException {
        NanoMain.graphGeneration.setup(0, 4, 3, 0, "");
        press("Start");
        for (Player p : players) {
            p.expect("INIT 4 3 2");
            p.expect("MOVE WHOLEGRID");
        }
    }
}
