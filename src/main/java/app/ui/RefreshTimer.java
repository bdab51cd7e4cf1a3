package app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

//This is a simple timer thread class.

public final class RefreshTimer extends Thread
   {	//The handler used to send messages back to the Activity.
   public final Handler handler;
   public long timeoutMillis;
   public final long timeoutInterval;
   public long timeoutOffset;

   public long startTime, resumeTime, effectiveAtPause;
   public long effectiveSinceResume;
   public long elapsedTime;
   public boolean paused;
   //determines if the ticker should run
   public boolean running;

   /**
    * Posts "refresh" about every 100 ms. Posts "timeout" once elapsed time reaches timeoutMillis,
    * then again every timeoutInterval (60000 ms).
    */
   public RefreshTimer(Handler h)
      {
	  super();
	  // A timeoutMillis of -1 turns off timeout messages.
	  timeoutMillis = -1;
	  timeoutInterval = 60000;
	  timeoutOffset = 0;
	  startTime = 0;
	  resumeTime = 0;
	  effectiveAtPause = 0;
	  effectiveSinceResume = 0;
	  elapsedTime = 0;
	  paused = false;
	  running = true;

      //Save the handler
      handler = h;
   }
   
   /**
    * Clearing running ends run after its current sleep. A finished Thread cannot be started again,
    * so resuming needs a new timer.
    */
   public void reset(){
	   
	   this.running = false;
	   this.timeoutOffset = 0;
	   this.paused = false;
	   this.timeoutMillis = -1;
   }
   



   @Override
   public void run()
      {
      //Loop until we're no longer running
      while(running)
         {
         try
            {
            // Sleep timing is approximate. Elapsed times are always taken from the wall clock, not
            // from counting ticks.
            Thread.sleep(100);
            }
         //Ignore these; we'll just sleep again
         catch(InterruptedException e)
            {}

         //While not paused, track the time since the last tick
         if(!paused)
            effectiveSinceResume = System.currentTimeMillis() - resumeTime;

         //How much time has actually elapsed
         elapsedTime = System.currentTimeMillis() - startTime;

         //Send a message back to the activity.
         Message msg = handler.obtainMessage();
         Bundle b = new Bundle();
         b.putString("message", "refresh");
         msg.setData(b);
         handler.sendMessage(msg);
         
         // With timeoutMillis 90000, timeouts fire at about 90 s, 150 s and 210 s, because the
         // offset grows by 60000 after each.
         if((this.elapsedTime >= (this.timeoutOffset + this.timeoutMillis))
        		&& (this.timeoutMillis != -1)){
        	   Message msg2 = handler.obtainMessage();
               Bundle b2 = new Bundle();
               b2.putString("message", "timeout");
               msg2.setData(b2);
               handler.sendMessage(msg2);
               this.timeoutOffset += this.timeoutInterval;
         }

         }
      }

   /**
    * Both times are set before super.start, so run never measures from 0.
    */
   @Override
public void start()
      {
      //Set the starting time used to compute the elapsed time
      startTime = System.currentTimeMillis();
      //...while the resume time is used by effectiveSinceResume
      resumeTime = System.currentTimeMillis();
      super.start();
      }

}
