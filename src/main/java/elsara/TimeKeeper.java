package elsara;

import elsara.event.TimeBroadcaster;
import elsara.event.TimeEvent;

/**
 * A player's clock for one game. Time is used only while unpaused;
 * then it ticks about ten times a second, warns the player once its
 * normal time is used up and has the referee disqualify it once its
 * extra time is used up too.
 */
public class TimeKeeper implements Runnable
{
	private PlayerProxy proxy;
	
	private DefaultReferee referee;
	
	private long normalTime;
	
	private long extraTime;
	
	private TimeBroadcaster broadcaster;
	
	/**
	 * Time used before the current run, in milliseconds.
	 */
	private long used;
	
	/**
	 * When the current run began; -1 while paused.
	 */
	private long since = -1;
	
	private boolean warned;
	
	/**
	 * The thread that ticks for the current run.
	 */
	private Thread ticker;
	
	/**
	 * @param proxy The player's proxy.
	 * @param referee The referee that puts the player out.
	 * @param normalTime Normal time in milliseconds.
	 * @param extraTime Extra time in milliseconds.
	 * @param broadcaster Where the clock is announced.
	 */
	public TimeKeeper(PlayerProxy proxy, DefaultReferee referee, long normalTime, long extraTime, TimeBroadcaster broadcaster)
	{
		this.proxy = proxy;
		this.referee = referee;
		this.normalTime = normalTime;
		this.extraTime = extraTime;
		this.broadcaster = broadcaster;
	}
	
	/**
	 * Starts using time.
	 */
	public synchronized void unPause()
	{
		if(since >= 0)
			return;
		since = System.currentTimeMillis();
		ticker = new Thread(this);
		ticker.start();
	}
	
	/**
	 * Stops using time.
	 */
	public synchronized void pause()
	{
		if(since < 0)
			return;
		used = getUsed();
		since = -1;
		ticker = null;
		notifyAll();
		announce(used);
	}
	
	/**
	 * Ticks while the current run lasts.
	 */
	public void run()
	{
		synchronized(this) {
			while(ticker == Thread.currentThread()) {
				long now = getUsed();
				announce(now);
				if(now >= normalTime + extraTime)
					break;
				if(now >= normalTime && !warned) {
					warned = true;
					proxy.sendWarning("Normal time used up, extra time running");
				}
				try {
					wait(100);
				} catch(InterruptedException e) {
					return;
				}
			}
			if(ticker != Thread.currentThread())
				return;
		}
		referee.disqualifyPlayer(proxy.getToken(), "Out of time");
	}
	
	private long getUsed()
	{
		return used + (since < 0 ? 0 : System.currentTimeMillis() - since);
	}
	
	private void announce(long now)
	{
		TimeEvent t = new TimeEvent();
		t.who = proxy.getToken();
		t.normalTimeRemaining = Math.max(0, normalTime - now);
		t.totalTimeRemaining = normalTime + extraTime - now;
		broadcaster.announceTimeChanged(t);
	}
}
