/*
 * Describes one incoming call (connection, packet, call id) and runs a worker pool for such calls.
 * Descriptors are recycled through a free list; post appends to a FIFO work queue under the shared
 * Lock, signals the work Condition and may start an UpcallThread, while getWork blocks until the
 * queue has an entry and removes its head.
 */
package sunw.door;

class InCallDesc {
    private static Lock lock = new Lock();
    private static Condition work = new Condition();
    private static int maxWorkers = 10;
    private static int totalWorkers;
    private static int waitingWorkers;    	
    private static InCallDesc freelist;
    private static InCallDesc first, last; 

    boolean alerted = false;

    /**
     * Reuses the free-list head when there is one; alerted is reset because deallocate leaves the
     * old value on pooled descriptors.
     */
    static synchronized InCallDesc allocate( Connection con, Packet pp, int callId ) {
	InCallDesc icd;
	if ( freelist != null ) {
	    icd = freelist;
	    freelist = freelist.nextFree;
	} else {
	    icd = new InCallDesc();
	}
	icd.con = con;
	icd.pp = pp;
	icd.callId = callId;
	icd.alerted = false;
	return icd;	
    }
    
    /**
     * Clears links and references so a pooled descriptor holds no connection or packet while it
     * waits for reuse.
     */
    static synchronized void deallocate( InCallDesc saveIt ) {
	saveIt.nextFree = freelist;
	freelist = saveIt;
	saveIt.con = null;
	saveIt.pp = null;
	saveIt.nextWork = null;
	saveIt.nextCall = null;
    }
    
    Connection con;
    Packet pp;
    int callId;
    InCallDesc nextCall;
    private InCallDesc nextWork;
    private InCallDesc nextFree;

    void free() {
	deallocate( this );
    }
    
    private InCallDesc() {
    }

    void post() {
	lock.lock();

	if ( last == null ) {
	    first = this;
	    last = this;
	} else {
	    last.nextWork = this;
	    last = this;
	}
	nextWork = null;
	work.signal();
	// Starts a thread only when no worker is idle and fewer than maxWorkers exist: with the limit
	// 10 and ten busy workers, the call waits in the queue.
	if ( waitingWorkers == 0 && totalWorkers < maxWorkers ) {
	    totalWorkers++;
	    new UpcallThread().start();
	}
	lock.unlock();
    }

    static InCallDesc getWork() {
	lock.lock();
	// Loops because a wakeup does not guarantee work, since another worker may take the item
	// first.
	while ( first == null ) {
	    waitingWorkers++;
	    work.wait( lock );
	    waitingWorkers--;
	}
	
	// get first request
	InCallDesc r = first;
	// When the head is also the tail the queue becomes empty, so both ends are cleared.
	if ( first == last ) {
	    first = null;
	    last = null;
	} else {
	    first = first.nextWork;
	}
	lock.unlock();
	
	return r;
    }
    
    static void setMaxWorkers( int n ) {
	maxWorkers = n;
    }
    
    static int getMaxWorkers() {
	return maxWorkers;
    }
    
    static int getWorkers() {
	return totalWorkers;
    }
}
