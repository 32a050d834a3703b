package melvolix.ui;

import elsara.ui.DisplayUtilities;

import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.IOException;
import java.util.Random;

import melvolix.graph.KGraph;

/**
 * Chooses the board: type 0 the complete grid, type 1 a random grid
 * keeping a number of nodes, type 2 a graph file of the Graph Editor.
 */
public class GraphGeneration extends Panel {
    
    private Choice type = new Choice();
    private TextField width = new TextField(4);
    private TextField height = new TextField(4);
    private TextField nodes = new TextField(4);
    private TextField file = new TextField(16);
    private Panel fields = new Panel(new GridLayout(0, 2));
    private Label message = new Label();
    private KGraph graph;
    private int productType;
    
    public GraphGeneration() {
        type.add("Complete grid");
        type.add("Random grid");
        type.add("Graph file");
        type.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                showFields();
                DisplayUtilities.ensureWindowFits(GraphGeneration.this);
            }
        });
        setLayout(new BorderLayout());
        add(fields);
        add(message, BorderLayout.SOUTH);
    }
    
    /**
     * Fills the fields.
     * @param type 0 complete, 1 random, 2 file.
     */
    public void setup(int type, int width, int height, int nodes, String file) {
        this.type.select(type);
        this.width.setText("" + width);
        this.height.setText("" + height);
        this.nodes.setText("" + nodes);
        this.file.setText(file);
        showFields();
    }
    
    /**
     * Shows only the fields of the chosen type.
     */
    private void showFields() {
        int t = type.getSelectedIndex();
        fields.removeAll();
        fields.add(new Label("Board"));
        fields.add(type);
        if(t < 2) {
            fields.add(new Label("Width"));
            fields.add(width);
            fields.add(new Label("Height"));
            fields.add(height);
        }
        if(t == 1) {
            fields.add(new Label("Nodes"));
            fields.add(nodes);
        }
        if(t == 2) {
            fields.add(new Label("File"));
            fields.add(file);
        }
        validate();
    }
    
    /**
     * Reads a field that must hold a positive whole number.
     * @throws IllegalArgumentException saying what is wrong.
     */
    static int positive(TextField field, String name) {
        try {
            int value = Integer.parseInt(field.getText().trim());
            if(value > 0)
                return value;
        } catch(NumberFormatException e) { }
        throw new IllegalArgumentException(name + " must be a positive whole number");
    }
    
    /**
     * Builds the chosen board.
     * @return false, showing what is wrong, when it cannot be built.
     */
    public boolean generateGraph() {
        int t = type.getSelectedIndex();
        try {
            if(t == 2) {
                graph = KGraph.read(file.getText());
            } else {
                int w = positive(width, "Width");
                int h = positive(height, "Height");
                boolean[][] kept = new boolean[w][h];
                int keep = t == 0 ? w * h : positive(nodes, "Nodes");
                if(keep > w * h)
                    throw new IllegalArgumentException("More nodes than the grid has");
                Random random = new Random();
                for(int k = 0; k < keep; ) {
                    int i = t == 0 ? k : random.nextInt(w * h);
                    if(!kept[i % w][i / w]) {
                        kept[i % w][i / w] = true;
                        k++;
                    }
                }
                // every two kept nodes one step apart are joined
                graph = KGraph.grid(w, h, kept, kept, kept);
            }
        } catch(IOException e) {
            return complain("Cannot read " + file.getText());
        } catch(IllegalArgumentException e) {
            return complain(e.getMessage());
        }
        productType = t;
        message.setText("");
        return true;
    }
    
    private boolean complain(String what) {
        message.setText(what);
        DisplayUtilities.ensureWindowFits(this);
        return false;
    }
    
    public KGraph getGraph() {
        return graph;
    }
    
    /**
     * @return The type of the last board built.
     */
    public int getProductType() {
        return productType;
    }
}
