package melvolix.bot;

import melvolix.graph.KNode;

/**
 * A muncher: where it starts and its program, four directions tried
 * in that order at every step (U, D, L or R; any other field is
 * never taken).
 */
public class KNanoBot {
    
    /**
     * Steps of U, D, L and R.
     */
    private static final int[] DX = {0, 0, -1, 1};
    private static final int[] DY = {-1, 1, 0, 0};
    
    private String program;
    private KNode start;
    
    /**
     * @param program The four program fields, separated by spaces.
     * @param start The node it starts on.
     */
    public KNanoBot(String program, KNode start) {
        this.program = program;
        this.start = start;
    }
    
    /**
     * @return The program.
     */
    public String getDirection() {
        return program;
    }
    
    public KNode getStart() {
        return start;
    }
    
    /**
     * Finds the muncher's next step.
     * @param from The node it stands on.
     * @param eaten The eaters of the nodes by id, null where not eaten.
     * @return The node its first possible direction leads to along an
     * edge, uneaten, or null if there is none.
     */
    public KNode chooseStep(KNode from, Object[] eaten) {
        String[] fields = program.split(" ");
        for(int i = 0; i < fields.length; i++) {
            int d = "UDLR".indexOf(fields[i]);
            if(fields[i].length() != 1 || d < 0)
                continue;
            KNode next = from.getNeighbour(DX[d], DY[d]);
            if(next != null && eaten[next.getId()] == null)
                return next;
        }
        return null;
    }
}
