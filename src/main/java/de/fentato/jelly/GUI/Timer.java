package de.fentato.jelly.GUI;

/**
 * <b>Manual multiple renew of working Timer for GUI-implementing. Target is to
 * get supervise over the timecode.</b> Example for using: If(timer.update()) {
 * DO SOMETHING > return true after max Time }
 */
public class Timer {

	private int timer = 0;
	private int maxTimer = 0;
	private boolean isFinished = false;

	public Timer(int start, int max) {
		timer = start;
		maxTimer = max;
	}

	/**
	 * Once timer exceeds maxTimer, the counter wraps to 0 and update() keeps returning true until
	 * setTime or setMax clears the flag.
	 */
	public boolean update() {
		timer++;
		if (timer > maxTimer) {
			timer = 0;
			isFinished = true;			
			return isFinished;
		} else {
			return isFinished;
		}
	}

	/**
	 * Initial delay time for finished let set
	 * 
	 * @param time
	 */
	public void setTime(int time) {
		// Also clears the finished flag, so update() returns false again until max is exceeded.
		timer = time;
		isFinished = false;
	}

	/**
	 * Set the max time when returning
	 * 
	 * @param max
	 */
	public void setMax(int max) {
		maxTimer = max;
		isFinished = false;
	}

}
