/*
 * Clears the session's paused flag; pauseBriefly schedules it after its delay.
 */
package com.talbevan.scrollclicker.manager;

final class ResumeRunnable implements Runnable {

   @Override
   public void run() {
      GameSession.paused = false;
   }
}
