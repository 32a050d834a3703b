package melvolix.graph;

/**
 * An edge between two nodes one step apart.
 */
public class KEdge {
    
    private KNode[] ends;
    
    public KEdge(KNode a, KNode b) {
        ends = new KNode[] {a, b};
    }
    
    /**
     * @return Both ends of the edge.
     */
    public KNode[] getNodes() {
        return (KNode[])ends.clone();
    }
}
