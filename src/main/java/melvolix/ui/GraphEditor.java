/*
 * Lets a user draw a board on a grid and save it to a file. Three boolean arrays of the grid's
 * size hold the drawing: which points have a node, and which nodes have an edge to the right or
 * below. Each press on the canvas is turned into grid coordinates, toggle flips one node or edge,
 * and the whole graph is rebuilt from the arrays with KGraph.grid and redrawn. Save rebuilds it
 * once more and writes it with KGraph.write.
 */
package melvolix.ui;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.geom.Point2D;
import java.io.IOException;

import melvolix.graph.KGraph;

/**
 * Draws a board by hand: a click on a point adds or removes a node, a
 * click between two neighbouring nodes adds or removes their edge;
 * Save writes it for GraphGeneration's type 2.
 */
public class GraphEditor extends Dialog {
    
    private TextField width = new TextField("10", 3);
    private TextField height = new TextField("6", 3);
    private TextField file = new TextField(16);
    private Label message = new Label("Click a point for a node, between two nodes for an edge");
    /**
     * Used only to draw the graph and map clicks to grid points; this editor never shows a step on
     * it, so its missing colours and broadcaster are not reached.
     */
    private NanoSimulation board = new NanoSimulation(null, null);
    /**
     * Size of the current arrays, which can differ from the text fields until New Grid is pressed
     * again.
     */
    private int w;
    private int h;
    
    /**
     * Nodes, edges to the right and edges below, by [x][y].
     */
    private boolean[][] kept;
    private boolean[][] right;
    private boolean[][] down;
    
    /**
     * @param owner The window it stands over.
     */
    public GraphEditor(Frame owner) {
        super(owner, "Graph Editor");
        Button grid = new Button("New Grid");
        grid.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                newGrid();
            }
        });
        Button save = new Button("Save");
        save.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                save();
            }
        });
        board.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                toggle(board.toGrid(e.getX(), e.getY()));
            }
        });
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                dispose();
            }
        });
        Panel size = new Panel();
        size.add(new Label("Width"));
        size.add(width);
        size.add(new Label("Height"));
        size.add(height);
        size.add(grid);
        Panel saving = new Panel(new BorderLayout());
        Panel name = new Panel();
        name.add(new Label("File"));
        name.add(file);
        name.add(save);
        saving.add(name);
        saving.add(message, BorderLayout.SOUTH);
        board.setSize(500, 300);
        add(size, BorderLayout.NORTH);
        add(board);
        add(saving, BorderLayout.SOUTH);
        // Gives the canvas a graph before any click, since toGrid scales by the graph's width and
        // height.
        newGrid();
        pack();
    }
    
    /**
     * Starts an empty grid of the size in the fields.
     */
    private void newGrid() {
        try {
            w = GraphGeneration.positive(width, "Width");
            h = GraphGeneration.positive(height, "Height");
        } catch(IllegalArgumentException e) {
            message.setText(e.getMessage());
            return;
        }
        kept = new boolean[w][h];
        right = new boolean[w][h];
        down = new boolean[w][h];
        board.setup(getGraph());
    }
    
    private boolean isNode(int x, int y) {
        return x >= 0 && y >= 0 && x < w && y < h && kept[x][y];
    }
    
    /**
     * A press within 0.3 of a grid point on both axes flips that node; within 0.3 of a row and
     * between two nodes of it, the edge joining them; likewise for a column. For p = (2.5, 3.1): x
     * = 3, fx = 2, onX is false and onY true, so right[2][3] flips if (2,3) and (3,3) are nodes.
     */
    private void toggle(Point2D.Double p) {
        int x = (int)Math.round(p.x);
        int y = (int)Math.round(p.y);
        int fx = (int)Math.floor(p.x);
        int fy = (int)Math.floor(p.y);
        boolean onX = Math.abs(p.x - x) < 0.3;
        boolean onY = Math.abs(p.y - y) < 0.3;
        if(onX && onY && x >= 0 && y >= 0 && x < w && y < h) {
            if(kept[x][y]) {
                // a removed node takes its edges with it
                right[x][y] = down[x][y] = false;
                // Clearing the flags of the left and upper neighbours too keeps their edges from
                // coming back when this node is added again, since grid joins any kept pair whose
                // flag is set.
                if(x > 0)
                    right[x - 1][y] = false;
                if(y > 0)
                    down[x][y - 1] = false;
            }
            kept[x][y] = !kept[x][y];
        } else if(onY && isNode(fx, y) && isNode(fx + 1, y)) {
            right[fx][y] = !right[fx][y];
        } else if(onX && isNode(x, fy) && isNode(x, fy + 1)) {
            down[x][fy] = !down[x][fy];
        }
        board.setup(getGraph());
    }
    
    private KGraph getGraph() {
        return KGraph.grid(w, h, kept, right, down);
    }
    
    private void save() {
        if(file.getText().trim().length() == 0) {
            message.setText("Enter a file name first");
            return;
        }
        try {
            getGraph().write(file.getText().trim());
            message.setText("Saved " + file.getText().trim());
        } catch(IOException e) {
            message.setText("Cannot write " + file.getText().trim());
        }
    }
}
