package melvolix.ui;

import elsara.PlayerToken;
import elsara.event.PlayerBroadcaster;
import elsara.event.PlayerEvent;
import elsara.ui.PlayerColors;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.geom.Point2D;
import java.util.Vector;

import melvolix.NanoSystemAnalyzer;
import melvolix.graph.KEdge;
import melvolix.graph.KGraph;
import melvolix.graph.KNode;

/**
 * Draws the board scaled to its size, shows the steps of a game and
 * announces the players' scores after each.
 */
public class NanoSimulation extends Canvas {
    
    /**
     * Pause after each step, in milliseconds.
     */
    private static final int PAUSE = 50;
    
    private PlayerColors colors;
    private PlayerBroadcaster broadcaster;
    private KGraph graph;
    
    /**
     * For each step, the eater of each node and the live munchers.
     */
    private Vector eatenSteps = new Vector();
    private Vector muncherSteps = new Vector();
    private volatile int shown = -1;
    
    /**
     * @param colors The players' colours.
     * @param broadcaster Where the scores are announced.
     */
    public NanoSimulation(PlayerColors colors, PlayerBroadcaster broadcaster) {
        this.colors = colors;
        this.broadcaster = broadcaster;
    }
    
    /**
     * Starts a new board.
     */
    public void setup(KGraph graph) {
        this.graph = graph;
        shown = -1;
        eatenSteps.clear();
        muncherSteps.clear();
        repaint();
    }
    
    /**
     * Shows a step of the game.
     * @param eaten The eater of each node by id, null where not eaten.
     * @param munchers Where the live munchers stand, null for a stopped one.
     */
    public void showStep(PlayerToken[] eaten, KNode[] munchers) {
        eatenSteps.add(eaten.clone());
        muncherSteps.add(munchers.clone());
        show(eatenSteps.size() - 1);
    }
    
    /**
     * Shows the game's steps again from the start, on a thread of its own.
     */
    public void play() {
        new Thread() {
            public void run() {
                for(int i = 0; i < eatenSteps.size(); i++)
                    show(i);
            }
        }.start();
    }
    
    private void show(int step) {
        shown = step;
        repaint();
        PlayerToken[] eaten = (PlayerToken[])eatenSteps.get(step);
        Vector players = new Vector();
        Vector events = new Vector();
        int best = 0;
        for(int n = 0; n < eaten.length; n++)
            if(eaten[n] != null && !players.contains(eaten[n])) {
                PlayerEvent e = new PlayerEvent();
                e.player = eaten[n];
                e.score = NanoSystemAnalyzer.score(eaten, e.player);
                best = Math.max(best, e.score);
                players.add(e.player);
                events.add(e);
            }
        for(int p = 0; p < events.size(); p++) {
            PlayerEvent e = (PlayerEvent)events.get(p);
            e.leader = e.score == best;
            broadcaster.announcePlayerStatus(e);
        }
        try {
            Thread.sleep(PAUSE);
        } catch(InterruptedException ie) { }
    }
    
    private int cell() {
        return Math.max(1, Math.min(getWidth() / graph.getWidth(), getHeight() / graph.getHeight()));
    }
    
    private int centre(int i) {
        return cell() * i + cell() / 2;
    }
    
    /**
     * @return The grid point under a point of the component, in
     * fractions of a step.
     */
    public Point2D.Double toGrid(int px, int py) {
        return new Point2D.Double((px - cell() / 2.0) / cell(), (py - cell() / 2.0) / cell());
    }
    
    /**
     * @return The node under a point of the component, or null.
     */
    public KNode nodeAt(int px, int py) {
        Point2D.Double p = toGrid(px, py);
        long x = Math.round(p.x);
        long y = Math.round(p.y);
        if(Math.abs(p.x - x) > 0.3 || Math.abs(p.y - y) > 0.3)
            return null;
        return graph.getNode((int)x, (int)y);
    }
    
    /**
     * Draws the grid's points, the edges, the nodes in their eaters'
     * colours and the live munchers.
     */
    public void paint(Graphics g) {
        if(graph == null)
            return;
        int r = Math.max(2, cell() / 4);
        g.setColor(Color.lightGray);
        for(int x = 0; x < graph.getWidth(); x++)
            for(int y = 0; y < graph.getHeight(); y++)
                g.fillOval(centre(x) - 1, centre(y) - 1, 3, 3);
        g.setColor(Color.gray);
        KEdge[] edges = graph.getUniqueEdges();
        for(int i = 0; i < edges.length; i++) {
            KNode[] ends = edges[i].getNodes();
            g.drawLine(centre(ends[0].getX()), centre(ends[0].getY()), centre(ends[1].getX()), centre(ends[1].getY()));
        }
        int step = shown;
        PlayerToken[] eaten = step < 0 ? null : (PlayerToken[])eatenSteps.get(step);
        KNode[] nodes = graph.getNodes();
        for(int i = 0; i < nodes.length; i++) {
            g.setColor(eaten == null || eaten[i] == null ? Color.white : colors.getColor(eaten[i]));
            g.fillOval(centre(nodes[i].getX()) - r, centre(nodes[i].getY()) - r, 2 * r, 2 * r);
            g.setColor(Color.darkGray);
            g.drawOval(centre(nodes[i].getX()) - r, centre(nodes[i].getY()) - r, 2 * r, 2 * r);
        }
        KNode[] munchers = step < 0 ? new KNode[0] : (KNode[])muncherSteps.get(step);
        g.setColor(Color.black);
        for(int i = 0; i < munchers.length; i++)
            if(munchers[i] != null)
                g.drawOval(centre(munchers[i].getX()) - r - 3, centre(munchers[i].getY()) - r - 3, 2 * r + 6, 2 * r + 6);
    }
}
