/*
 * Gives a human player a window through which its client asks for and receives moves. The client
 * calls showMessage for each line it gets and requestMove when a placement is wanted; both
 * remember that client, which Place later sends the move to. A click on the board picks the node,
 * the four fields hold the program, and Place joins them into one line, hands it back and waits
 * for the next request.
 */
package melvolix.ui;

import elsara.HuClient;
import elsara.HuReceptor;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import melvolix.graph.KGraph;
import melvolix.graph.KNode;

/**
 * A human player's window: the board, the server's messages, and a
 * muncher placed by clicking a node, typing its program and pressing
 * Place.
 */
public class NanoInputFrame extends Frame implements HuReceptor {
    
    private NanoSimulation board = new NanoSimulation(null, null);
    private TextArea messages = new TextArea(6, 40);
    private Label chosenLabel = new Label("Click a node");
    /**
     * One direction per field, starting as U, L, D and R.
     */
    private TextField[] program = new TextField[4];
    private Button place = new Button("Place");
    private KNode chosen;
    private HuClient client;
    
    public NanoInputFrame() {
        messages.setEditable(false);
        board.setSize(400, 250);
        board.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                KNode n = board.nodeAt(e.getX(), e.getY());
                // A click off any node keeps the earlier choice.
                if(n != null) {
                    chosen = n;
                    chosenLabel.setText("Node " + n.getX() + " " + n.getY());
                }
            }
        });
        Panel controls = new Panel();
        controls.add(chosenLabel);
        for(int i = 0; i < program.length; i++) {
            program[i] = new TextField("ULDR".substring(i, i + 1), 1);
            controls.add(program[i]);
        }
        place.setEnabled(false);
        place.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if(chosen == null) {
                    messages.append("Choose a node first\n");
                    return;
                }
                // The move reads "x y" followed by the four fields, such as "3 2 U L D R".
                StringBuffer move = new StringBuffer().append(chosen.getX()).append(" ").append(chosen.getY());
                for(int i = 0; i < program.length; i++)
                    move.append(" ").append(program[i].getText().trim());
                // Clearing the choice and disabling Place keep one request from being answered
                // twice.
                chosen = null;
                chosenLabel.setText("Click a node");
                place.setEnabled(false);
                client.fromOutside(move.toString());
            }
        });
        controls.add(place);
        add(board, BorderLayout.CENTER);
        add(controls, BorderLayout.SOUTH);
        add(messages, BorderLayout.NORTH);
    }
    
    /**
     * Gives the board to draw.
     */
    public void setGraph(KGraph graph) {
        board.setup(graph);
    }
    
    /**
     * Shows a message, showing the window titled with the player's name
     * first.
     */
    public void showMessage(HuClient client, String message) {
        // Kept here because Place needs a client to send the move to.
        this.client = client;
        // The window is titled with the client's name and shown only on the first message.
        if(!isShowing()) {
            setTitle(client.getName());
            pack();
            show();
        }
        messages.append(message + "\n");
    }
    
    /**
     * Shows a message and lets the player place a muncher.
     */
    public void requestMove(HuClient client, String message) {
        showMessage(client, message);
        place.setEnabled(true);
    }
}
