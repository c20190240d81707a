package sunw.door;

/**
 * A mutex that knows its owner. It is not reentrant: a thread that holds it must not lock it
 * again. Condition.wait gives it up and takes it back.
 */
public class Lock {
    private Thread owner;

    public synchronized void lock() {
	while (owner != null) {
	    try {
		wait();
	    } catch (InterruptedException e) {}
	}
	owner = Thread.currentThread();
    }

    public synchronized void unlock() {
	owner = null;
	notify();
    }

    public synchronized void mustBeHeld() {
	if (owner != Thread.currentThread())
	    throw new Error("Lock not held by " + Thread.currentThread());
    }
}
