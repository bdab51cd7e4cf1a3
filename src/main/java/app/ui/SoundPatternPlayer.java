/*
 * Plays a MediaPlayer to a timing pattern on its own thread. Each step's time counts from the
 * moment the previous step fired, and after the last step the player is stopped and the loop ends.
 */
package app.ui;

import android.media.MediaPlayer;

public final class SoundPatternPlayer extends Thread{
	
	@Override
	public void run() {
		long lastCheckTime = System.currentTimeMillis();
		int i = 0;
		// pattern, player and running (set to true) must all be assigned before start, or the loop
		// exits at once.
		while(this.running){			
			
			long timeInterval = System.currentTimeMillis() - lastCheckTime;
			
			// even steps pause the player, odd steps resume it
			if((timeInterval > pattern[i])){
				
				int rest = i % 2;
				
				
					try {
						
						if(rest == 0){
							player.pause();	
						} else 
							player.start();

					} catch (Exception e1) {

					}
								
			
				lastCheckTime = System.currentTimeMillis();
				i++;
				
				if(i == pattern.length){
					try {
						player.stop();
					} catch (Exception r) {

					}
					this.running = false;
				}
			}
			try {
				// Because of this polling, a step can fire up to about 300 ms after its time.
				Thread.sleep(300);
			} catch (InterruptedException e) {
			}
			
		}
	
	}

	public long[] pattern;
	public boolean running;
	public MediaPlayer player;

}
