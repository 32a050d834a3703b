package elsara.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;

/**
 * Utility class for adjusting display.
 *
 */
public class DisplayUtilities {
	
	/**
	 * Expand a Frame so every Component inside it is visible.
	 */
	public static void ensureWindowFits(Component c) {
		// Throws NullPointerException when c has no parent, and ClassCastException when the top
		// container is not a Frame.
		Frame w = (Frame)getParentWindow(c);
		w.pack();
	}
	
	/**
	 * Return the highest level Container (which normally
	 * would be a Window) for a Component. 
	 */
	public static Window getParentWindow(Component c) {
		// The walk starts at c's parent, so c itself is never returned, and a parentless c yields
		// null.
		Container parent = c.getParent();
		while(parent!=null)
			if(parent.getParent()==null) //no more levels...
				break;
			else 
				parent = parent.getParent(); //back up a level...
		// Throws ClassCastException if the topmost container is not a Window, for example a panel
		// not yet added to one.
		return((Window)parent); //parent*Window* is what I want...
	}
}
