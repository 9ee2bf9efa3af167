/*
 * Fetches an Account through a possibly remote IAccountAccessor binder and returns null when no
 * accessor is given or the remote call fails.
 */
package com.google.android.gms.common.internal;

import android.accounts.Account;
import android.os.Binder;
import android.os.RemoteException;

import com.fullstory.instrumentation.InstrumentInjector;
import com.google.android.gms.common.annotation.KeepForSdk;

public class AccountAccessor extends IAccountAccessor.Stub {
    @KeepForSdk
    public static Account getAccountBinderSafe(IAccountAccessor accountAccessor) {
        Account account = null;
        if (accountAccessor != null) {
            // Query the accessor under this process's identity rather than the caller's.
            long identity = Binder.clearCallingIdentity();
            try {
                account = accountAccessor.zzb();
            } catch (RemoteException e) {
                // The failure is only logged, so callers get null for a dead accessor just as for
                // a missing one.
                InstrumentInjector.log_w("AccountAccessor", "Remote account accessor probably died");
            } finally {
                // Restoring in finally resets the thread's calling identity even when zzb throws.
                Binder.restoreCallingIdentity(identity);
            }
        }
        return account;
    }

    @Override
    public final boolean equals(Object obj) {
        throw null;
    }

    @Override
    public final Account zzb() {
        throw null;
    }
}
