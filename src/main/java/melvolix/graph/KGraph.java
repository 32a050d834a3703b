package melvolix.graph;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

/**
 * The board: nodes at points of a width x height grid, and edges
 * between nodes one step apart.
 */
public class KGraph {
    
    private int width;
    private int height;
    private Vector nodes = new Vector();
    private Vector edges = new Vector();
    private KNode[][] at;
    
    public KGraph(int width, int height) {
        this.width = width;
        this.height = height;
        at = new KNode[width][height];
    }
    
    /**
     * Builds a grid of the kept points, with an edge to the right of
     * [x][y] where right[x][y] and one below where down[x][y], if both
     * ends are kept.
     * @param kept Which points of the grid have a node, by [x][y].
     */
    public static KGraph grid(int width, int height, boolean[][] kept, boolean[][] right, boolean[][] down) {
        KGraph g = new KGraph(width, height);
        for(int y = 0; y < height; y++)
            for(int x = 0; x < width; x++)
                if(kept[x][y])
                    g.addNode(x, y);
        for(int i = 0; i < g.nodes.size(); i++) {
            KNode n = (KNode)g.nodes.get(i);
            if(right[n.getX()][n.getY()])
                g.addEdge(n, g.getNode(n.getX() + 1, n.getY()));
            if(down[n.getX()][n.getY()])
                g.addEdge(n, g.getNode(n.getX(), n.getY() + 1));
        }
        return g;
    }
    
    /**
     * Adds a node; its id is its index.
     */
    public KNode addNode(int x, int y) {
        KNode n = new KNode(nodes.size(), x, y);
        nodes.add(n);
        at[x][y] = n;
        return n;
    }
    
    /**
     * Adds an edge, unless an end is missing.
     */
    public void addEdge(KNode a, KNode b) {
        if(a == null || b == null)
            return;
        a.link(b);
        b.link(a);
        edges.add(new KEdge(a, b));
    }
    
    /**
     * @return The node at x y, or null.
     */
    public KNode getNode(int x, int y) {
        if(x < 0 || y < 0 || x >= width || y >= height)
            return null;
        return at[x][y];
    }
    
    public int getWidth() {
        return width;
    }
    
    public int getHeight() {
        return height;
    }
    
    public KNode[] getNodes() {
        return (KNode[])nodes.toArray(new KNode[nodes.size()]);
    }
    
    /**
     * @return Every edge, once.
     */
    public KEdge[] getUniqueEdges() {
        return (KEdge[])edges.toArray(new KEdge[edges.size()]);
    }
    
    /**
     * Writes the graph as "width height", the node count, a line "x y"
     * a node, the edge count and a line "id id" an edge.
     */
    public void write(String file) throws IOException {
        PrintWriter out = new PrintWriter(new FileWriter(file));
        out.println(width + " " + height);
        out.println(nodes.size());
        for(int i = 0; i < nodes.size(); i++) {
            KNode n = (KNode)nodes.get(i);
            out.println(n.getX() + " " + n.getY());
        }
        out.println(edges.size());
        for(int i = 0; i < edges.size(); i++) {
            KNode[] ends = ((KEdge)edges.get(i)).getNodes();
            out.println(ends[0].getId() + " " + ends[1].getId());
        }
        out.close();
        if(out.checkError())
            throw new IOException("Cannot write " + file);
    }
    
    /**
     * Reads a graph that write wrote.
     */
    public static KGraph read(String file) throws IOException {
        StringBuffer text = new StringBuffer();
        BufferedReader in = new BufferedReader(new FileReader(file));
        for(String line = in.readLine(); line != null; line = in.readLine())
            text.append(line).append(" ");
        in.close();
        try {
            String[] t = text.toString().trim().split("\\s+");
            int k = 0;
            KGraph g = new KGraph(Integer.parseInt(t[k++]), Integer.parseInt(t[k++]));
            for(int n = Integer.parseInt(t[k++]); n > 0; n--)
                g.addNode(Integer.parseInt(t[k++]), Integer.parseInt(t[k++]));
            KNode[] ids = g.getNodes();
            for(int n = Integer.parseInt(t[k++]); n > 0; n--)
                g.addEdge(ids[Integer.parseInt(t[k++])], ids[Integer.parseInt(t[k++])]);
            return g;
        } catch(RuntimeException e) {
            throw new IOException("Not a graph file: " + file);
        }
    }
}
