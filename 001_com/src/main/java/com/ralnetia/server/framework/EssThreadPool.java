/*
 * Runs submitted Runnables on a fixed set of worker threads, in one of two modes picked by the
 * static s_threadModel_1 flag. In the first mode each worker loops on getRequest, which takes
 * requests from a shared queue that service fills. In the second mode allocate marks a free worker
 * busy and hands the request straight to it. That worker runs the request and then calls
 * deallocateThread to free its slot. The pool's monitor guards the queue and the slot flags, while
 * each worker's own monitor carries the direct hand-off.
 */
package com.ralnetia.server.framework;

import com.brinera.dsf.server.framework.DsfLoggingService;
import com.brinera.dsf.server.framework.DsfResourceBundle;

import java.util.Vector;

public class EssThreadPool {
	private EssServiceThread           m_threads[];
	private boolean                    m_allocated[];
	private Vector                     m_serviceRequests = new Vector();
	/**
	 * Read by the constructor and again by each worker when run starts, so it has to hold its
	 * final value before a pool is built.
	 */
	public static boolean              s_threadModel_1   = true;
 
	public EssThreadPool(int threadCount) {
		m_threads   = new EssServiceThread[threadCount];
		m_allocated = new boolean[threadCount];
		for (int i=0; i < threadCount; i++) {
			m_allocated[i] = false;
			EssServiceThread thread  = new EssServiceThread(this);
			m_threads[i]             = thread;
			if (s_threadModel_1) {
				thread.start();
			}
			else {
				// The constructor starts the worker while holding that worker's monitor and then
				// waits. The synchronized run cannot begin until this wait releases the monitor.
				// The constructor resumes only after runModel_2 has called notify and entered its
				// own wait, so the worker is already waiting when allocate can reach it.
				synchronized (thread) {
					thread.start();
					try {
						thread.wait();
					}
					catch (InterruptedException e) {
					}
				}
			}
		}
	}

	public synchronized void service(Runnable request) {
		m_serviceRequests.addElement(request);
		notify();
	}

	/**
	 * Vector.firstElement throws when the queue is empty, and the catch turns that into a wait on
	 * the pool monitor until service calls notify. Requests leave in the order they were added.
	 */
	public synchronized Runnable getRequest() throws InterruptedException {
		while(true) {
			try {
				Runnable request = (Runnable)m_serviceRequests.firstElement();
				m_serviceRequests.removeElementAt(0);
				return request;
			}
			catch (Exception e) {
				wait();
			}
		}
	}

	/**
	 * Returns null when every slot is taken; the request is not kept in that case.
	 */
	public synchronized EssServiceThread allocate(Runnable request) {
		EssServiceThread aThread = allocateAThread();
		if (aThread != null) {
			aThread.allocate(request);
		}
		return aThread;
	}

	/**
	 * Scans from index 0, so the lowest free slot wins. It has no lock of its own and relies on
	 * allocate holding the pool monitor.
	 */
	protected EssServiceThread allocateAThread() {
		for (int i=0; i < m_threads.length; i++) {
			if (!m_allocated[i]) {
				m_allocated[i] = true;
				return m_threads[i];
			}
		}
		return null;
	}

	public synchronized void deallocateThread(EssServiceThread thread) {
		for (int i=0; i < m_threads.length; i++) {
			if (m_threads[i] == thread) {
				m_allocated[i] = false;
				return;
			}
		}
	}

	public void finalize() {
		for (int i=0; i < m_threads.length; i++) {
			if (m_threads[i].isAlive()) {
				m_threads[i].stop();
			}
		}
	}


	public class EssServiceThread extends Thread {
		private Runnable      m_serviceRequest;
		private EssThreadPool m_threadPool;

		public EssServiceThread(EssThreadPool threadPool) {
			m_threadPool = threadPool;
		}
	
		public synchronized void run() {
			if (s_threadModel_1) {                                                           // method of continuous service
				runModel_1();
			}
			else {                                                                           // method of allocating upon request
				runModel_2();
			}
		}

		private void runModel_1() {
			while (true) {
				try {
					// After an interrupt, m_serviceRequest is still null from the previous
					// finally, so the null check below skips the run.
					m_serviceRequest = m_threadPool.getRequest();
				}
				catch (InterruptedException e) {
				}
				try {
				if (m_serviceRequest != null) {
					m_serviceRequest.run();
				}
				}
				catch (ThreadDeath e) {
					DsfLoggingService.sm_logError (DsfResourceBundle.sm_getString("ThreadDeath")+": "+e.getMessage()) ;
				}
				catch (Throwable e) {
					DsfLoggingService.sm_logError (DsfResourceBundle.sm_getString("Throwable")+" "+e.getMessage()) ;
				}
				finally {
					m_serviceRequest = null;
				}
			}
		}

		private void runModel_2() {
			notify();
			while (true) {
				try {
					wait();
				}
				catch (InterruptedException e) {
				}
				try {
					m_serviceRequest.run();
				}
				catch (ThreadDeath e) {
					DsfLoggingService.sm_logError (DsfResourceBundle.sm_getString("ThreadDeath")+": "+e.getMessage()) ;
				}
				catch (Throwable e) {
					DsfLoggingService.sm_logError (DsfResourceBundle.sm_getString("Throwable")+" "+e.getMessage()) ;
				}
				finally {
					m_serviceRequest = null;
				}
				// The slot is freed only after the request has finished, so allocate cannot hand
				// this worker a second request mid-run.
				m_threadPool.deallocateThread(this);
			}
		}

		public synchronized void allocate(Runnable request) {
			m_serviceRequest = request;
			notify();
		}
	}
}
