/*
 * A TimerTask that calls onTimeout on the BankLevel it was given when run.
 */
package com.oblalio.snipershooter.levels.celebrity;

import java.util.TimerTask;

class BankTimeoutTask extends TimerTask {
    final BankLevel bank;

    BankTimeoutTask(BankLevel bank) {
        this.bank = bank;
    }

    @Override
    public void run() {
        bank.onTimeout();
    }
}
