/*
 * Timer task that, on each run, builds a keep-session message for the watchdog's session, sends
 * its bytes on the watchdog's socket, and marks the session as having sent a keep-session.
 */
package EvriVex;

import java.util.TimerTask;

class KeepSessionTimerTask
    extends TimerTask {
   UOLKeepSessionWatchDog uolKeepSessionWatchDog;

   public KeepSessionTimerTask(UOLKeepSessionWatchDog uolKeepSessionWatchDog) {
      this.uolKeepSessionWatchDog = uolKeepSessionWatchDog;
   }

   public void run() {

      // Locking the session object keeps the build, send and flag steps from interleaving with
      // other code that synchronizes on the same session.
      synchronized (uolKeepSessionWatchDog.session) {

         if (UOLDebug.debugLevel == 1) {
            Logger.writeLog("Send keep session by watchDog:");
         }
         UOLMessage message = UOLMessageFactory.keepSessionMessage(uolKeepSessionWatchDog.session);
         uolKeepSessionWatchDog.socket.sendPacket(message.toByteArray());
         uolKeepSessionWatchDog.session.setSendKeepSession(true);
         if (uolKeepSessionWatchDog.output != null){
         }
      }
   }
}
