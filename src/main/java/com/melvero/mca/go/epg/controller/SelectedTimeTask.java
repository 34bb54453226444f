/*
 * Posted by selectTime and run on the controller's Handler. It reads currentTimestamp when it
 * runs, not when it was posted, and does nothing once scheduled is false.
 */
package com.melvero.mca.go.epg.controller;

final class SelectedTimeTask implements Runnable {
    final boolean force;
    final EPGController controller;
    
    SelectedTimeTask(EPGController controller, boolean force) {
        this.controller = controller;
        this.force = force;
    }
    
    @Override
    public final void run() {
        if (!controller.scheduled) {
            return;
        }
        EPGController.updateSelectedTime(controller, controller.currentTimestamp, force);
    }
}
