/*
 * Posted by fire to the view's handler, so startFireAnimation creates its timers on that handler's
 * thread.
 */
package com.oblalio.snipershooter.projectiles;

class WeaponUpdater implements Runnable {
    final Weapon weapon;

    WeaponUpdater(Weapon weapon) {
        this.weapon = weapon;
    }

    @Override
    public void run() {
        this.weapon.startFireAnimation();
    }
}
