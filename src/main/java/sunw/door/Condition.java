/*
 * A condition variable used with an external Lock: wait releases the lock, blocks on this object's
 * monitor until signalled, then takes the lock again.
 */
package sunw.door;

public class Condition {
    public void wait( Lock lock ) {
	synchronized( this ) {
	    // Unlocking while holding this monitor means a signal sent after the unlock cannot arrive
	    // before the wait begins.
	    lock.unlock();
	    for( ;; ) {
		try {
		    super.wait();
		    break;
		} catch( InterruptedException e ) {}
	    }
	}
	lock.lock();
    }

    public void wait( Lock lock, long millis ) throws InterruptedException {
	try {
	    synchronized( this ) {
		lock.unlock();
		super.wait( millis );
	    }
	}
	catch( InterruptedException e ) {
	    lock.lock();
	    throw e;
	}
	lock.lock();
    }

    public synchronized void signal() {
	super.notify();
    }

    public synchronized void signalAll() {
	super.notifyAll();
    }
}
