package melvolix.graph;

import java.awt.Point;
import java.util.Vector;

/**
 * A node of the board, at a point of the grid.
 */
public class KNode {
    
    private int id;
    private Point point;
    private Vector neighbours = new Vector();
    
    /**
     * @param id Index of the node in its graph.
     * @param x Grid column.
     * @param y Grid row.
     */
    public KNode(int id, int x, int y) {
        this.id = id;
        this.point = new Point(x, y);
    }
    
    public int getId() {
        return id;
    }
    
    public int getX() {
        return point.x;
    }
    
    public int getY() {
        return point.y;
    }
    
    public Point getPoint() {
        return new Point(point);
    }
    
    /**
     * Joins this node to another.
     */
    void link(KNode other) {
        neighbours.add(other);
    }
    
    /**
     * Finds the node joined to this one by an edge, a step away.
     * @param dx Step along x.
     * @param dy Step along y.
     * @return The neighbour, or null if there is no such edge.
     */
    public KNode getNeighbour(int dx, int dy) {
        for(int i = 0; i < neighbours.size(); i++) {
            KNode n = (KNode)neighbours.get(i);
            if(n.getX() == getX() + dx && n.getY() == getY() + dy)
                return n;
        }
        return null;
    }
}
