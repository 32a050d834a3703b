/*
 * Tests GraphGeneration's product types: 0 builds a complete grid, 1 a grid with a given number of
 * nodes, and 2 a graph read from a file. The file for type 2 is written by GraphEditor, driven
 * through simulated clicks and a Save button press. Bad sizes, counts and file names make
 * generateGraph return false.
 */
package melvolix.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Button;
import java.awt.Frame;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Path;

import melvolix.Table;
import melvolix.graph.KEdge;
import melvolix.graph.KGraph;
import melvolix.graph.KNode;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GraphGenerationTest {

    GraphGeneration generation = new GraphGeneration();

    GraphGenerationTest() {
        // Gives the panel an AWT parent before any setup call.
        new Frame().add(generation);
    }

    /** Every edge joins two nodes one step apart. */
    static void assertGridEdges(KGraph g) {
        // Adding the x and y distances and requiring exactly 1 rules out diagonal edges and edges
        // that skip a point.
        for (KEdge e : g.getUniqueEdges()) {
            KNode[] ends = e.getNodes();
            assertEquals(1, Math.abs(ends[0].getX() - ends[1].getX()) + Math.abs(ends[0].getY() - ends[1].getY()));
        }
    }

    @Test
    void completeAndRandomGridsAreBuiltAndBadFieldsRefused() {
        // Edges are counted on a 3 by 2 grid: 2 rows of 2 horizontal edges plus 3 columns of 1
        // vertical edge, which gives 7. Node ids follow their array index.
        generation.setup(0, 3, 2, 40, "");
        assertTrue(generation.generateGraph());
        assertEquals(0, generation.getProductType());
        assertEquals(6, generation.getGraph().getNodes().length);
        assertEquals(7, generation.getGraph().getUniqueEdges().length);
        KNode[] nodes = generation.getGraph().getNodes();
        for (int i = 0; i < nodes.length; i++)
            assertEquals(i, nodes[i].getId());

        generation.setup(1, 4, 3, 5, "");
        assertTrue(generation.generateGraph());
        assertEquals(1, generation.getProductType());
        assertEquals(5, generation.getGraph().getNodes().length);
        assertGridEdges(generation.getGraph());

        // A zero width, 13 nodes on a 4 by 3 grid of 12 points, and a missing file are all
        // refused.
        generation.setup(0, 0, 2, 40, "");
        assertFalse(generation.generateGraph());
        generation.setup(1, 4, 3, 13, "");
        assertFalse(generation.generateGraph());
        generation.setup(2, 4, 3, 5, "no such file");
        assertFalse(generation.generateGraph());
    }

    @Test
    void aGraphSavedInTheEditorIsReadBackByTypeTwo(@TempDir Path dir) {
        GraphEditor editor = new GraphEditor(new Frame());
        NanoSimulation board = (NanoSimulation) Table.find(editor, NanoSimulation.class, null);
        // nodes at (0,0), (1,0), (1,1) and (2,0); edges (0,0)-(1,0) and (1,0)-(1,1), and
        // (1,0)-(2,0) until (2,0) is removed again
        double[][] clicks = {{0, 0}, {1, 0}, {1, 1}, {2, 0}, {0.5, 0}, {1, 0.5}, {1.5, 0}, {2, 0}};
        for (double[] p : clicks)
            Table.click(board, p[0], p[1]);
        String file = new File(dir.toFile(), "board.txt").getPath();
        Button save = (Button) Table.find(editor, Button.class, "Save");
        ((TextField) Table.find(save.getParent(), TextField.class, null)).setText(file);
        save.dispatchEvent(new ActionEvent(save, ActionEvent.ACTION_PERFORMED, "Save"));

        // The size and count passed here are not what comes back: the width of 10 comes from the
        // saved file, and so do the 3 nodes and 2 edges left after (2,0) was removed.
        generation.setup(2, 4, 3, 5, file);
        assertTrue(generation.generateGraph());
        KGraph g = generation.getGraph();
        assertEquals(10, g.getWidth());
        assertEquals(3, g.getNodes().length);
        assertEquals(2, g.getUniqueEdges().length);
        // getNeighbour takes a step: (1, 0) moves one along x and (0, 1) one along y.
        assertEquals(g.getNode(1, 0), g.getNode(0, 0).getNeighbour(1, 0));
        assertEquals(g.getNode(1, 1), g.getNode(1, 0).getNeighbour(0, 1));
    }
}
