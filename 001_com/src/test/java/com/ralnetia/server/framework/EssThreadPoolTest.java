/*
 * Tests EssThreadPool in its two models, chosen by the static flag s_threadModel_1. In the first
 * model, service queues requests for the worker threads. In the second, allocate hands a request
 * to an idle thread or returns null. The After method resets the flag and stops the pool each test
 * built.
 */
package com.ralnetia.server.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

public class EssThreadPoolTest
{
    private EssThreadPool pool;

    @After
    @SuppressWarnings("removal")
    public void restore()
    {
        // The flag is static and shared by every pool, so without this reset the model-2 test
        // would leave later tests running in model 2.
        EssThreadPool.s_threadModel_1 = true;
        if (pool != null)
            pool.finalize(); // stops the workers
    }

    @Test
    public void model1RunsEveryQueuedRequest() throws Exception
    {
        pool = new EssThreadPool(2);
        CountDownLatch done = new CountDownLatch(5);
        // Five requests go to two workers, so the latch reaches zero only if queued requests keep
        // being picked up after the first two.
        for (int i = 0; i < 5; i++)
            pool.service(done::countDown);
        assertTrue(done.await(1, TimeUnit.SECONDS));
    }

    @Test
    public void model1WorkerSurvivesFailingRequestAndKeepsFifoOrder() throws Exception
    {
        pool = new EssThreadPool(1);
        List<Integer> order = new CopyOnWriteArrayList<>();
        CountDownLatch done = new CountDownLatch(3);
        // This failing request runs first on the only worker. The three later requests still
        // arriving shows the exception does not end the worker, and with one worker their order is
        // the queue order.
        pool.service(() -> { throw new IllegalStateException("boom"); });
        for (int i = 0; i < 3; i++) {
            int n = i;
            pool.service(() -> { order.add(n); done.countDown(); });
        }
        assertTrue(done.await(1, TimeUnit.SECONDS));
        assertEquals(List.of(0, 1, 2), order);
    }

    @Test
    public void model2AllocatesIdleThreadsAndGivesNullWhenAllBusy() throws Exception
    {
        EssThreadPool.s_threadModel_1 = false;
        pool = new EssThreadPool(2);
        CountDownLatch gate = new CountDownLatch(1);
        CountDownLatch started = new CountDownLatch(2);
        Runnable blocking = () -> {
            started.countDown();
            try { gate.await(1, TimeUnit.SECONDS); } catch (InterruptedException e) { }
        };
        Thread t1 = pool.allocate(blocking);
        Thread t2 = pool.allocate(blocking);
        assertNotNull(t1);
        assertNotNull(t2);
        assertNotSame(t1, t2);
        assertTrue(started.await(1, TimeUnit.SECONDS));
        // Both threads are still held by the gate, so model 2 gives null rather than queueing the
        // request.
        assertNull(pool.allocate(() -> { }));

        gate.countDown();
        // after finishing, each worker goes back to the pool and serves again
        CountDownLatch again = new CountDownLatch(1);
        long deadline = System.currentTimeMillis() + 1000;
        Thread t3 = null;
        // Right after the gate opens, allocate may still find no idle thread, so this retries
        // every 10 ms for up to a second before giving up.
        while (t3 == null && System.currentTimeMillis() < deadline) {
            t3 = pool.allocate(again::countDown);
            if (t3 == null)
                Thread.sleep(10);
        }
        assertTrue(t3 == t1 || t3 == t2);
        assertTrue(again.await(1, TimeUnit.SECONDS));
    }
}
