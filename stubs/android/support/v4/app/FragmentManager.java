package android.support.v4.app;

import android.app.FragmentTransaction;

/** Stand-in for the support library's FragmentManager, over the framework one. */
public class FragmentManager {
    private final android.app.FragmentManager manager;

    public FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    /** Begins a transaction. */
    public Transaction a() {
        return new Transaction(manager.beginTransaction());
    }

    /** The back stack's entry count. */
    public int d() {
        return manager.getBackStackEntryCount();
    }

    /** Pops the back stack. */
    public void b() {
        manager.popBackStack();
    }

    /** Stand-in for the support library's FragmentTransaction. */
    public static class Transaction {
        private final FragmentTransaction transaction;

        Transaction(FragmentTransaction transaction) {
            this.transaction = transaction;
        }

        /** Replaces the fragment in the container. */
        public Transaction a(int containerId, g fragment, String tag) {
            transaction.replace(containerId, fragment, tag);
            return this;
        }

        /** Adds the transaction to the back stack. */
        public Transaction a(String name) {
            transaction.addToBackStack(name);
            return this;
        }

        /** Commits. */
        public int b() {
            return transaction.commit();
        }
    }
}
