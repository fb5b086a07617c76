/*
 * Checks the pools built by FactoryPools. The first test runs one script on both the simple and
 * the thread-safe pool of capacity 1, counting factory calls in made and watching the verifier
 * that each pool calls on acquire and release. The second checks the thread-safe list pool: it
 * keeps at most 20 lists, empties every list handed back, and reuses them.
 */
package com.c.a.i.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.util.Pools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FactoryPoolsTest {
    private static class Verifier extends StateVerifier {
        /**
         * A Boolean left null until setRecycled runs, so assertFalse on it throws if acquire never
         * marked the item as in use.
         */
        Boolean released;

        @Override
        public void setRecycled(boolean isRecycled) {
            released = isRecycled;
        }
    }

    private static class Item implements FactoryPools.Poolable {
        final Verifier verifier = new Verifier();
        String state;

        @Override
        public StateVerifier getVerifier() {
            return verifier;
        }
    }

    /**
     * Reset to zero for each pool in the loop, so each pool's count starts fresh.
     */
    private int made;
    private final FactoryPools.Factory<Item> factory = () -> {
        made++;
        return new Item();
    };

    @Test
    public void factoryMakesOnlyForAnEmptyPoolAndTheVerifierFollowsAcquireAndRelease() {
        // Capacity 1 means one released item fills either pool.
        for (Pools.Pool<Item> pool : Arrays.asList(FactoryPools.simple(1, factory), FactoryPools.threadSafe(1, factory))) {
            made = 0;
            Item first = pool.acquire();
            assertEquals(1, made);
            assertFalse(first.verifier.released);
            first.state = "kept";

            assertTrue(pool.release(first));
            assertTrue(first.verifier.released);
            // The pool hands back the same instance, and state set by the caller survives the
            // round trip unchanged.
            assertSame(first, pool.acquire());
            assertEquals(1, made);
            assertFalse(first.verifier.released);
            assertEquals("kept", first.state);

            Item second = pool.acquire();
            assertEquals(2, made);
            // first fills the single slot, so releasing second is refused, yet its verifier is
            // still marked released.
            pool.release(first);
            assertFalse(pool.release(second));
            assertTrue(second.verifier.released);
        }
    }

    @Test
    public void listsAreClearedOnEveryReleaseAndComeBackEmpty() {
        Pools.Pool<List<String>> pool = FactoryPools.threadSafeList();
        List<List<String>> lists = new ArrayList<>();
        // Twenty-one lists, one more than the pool is expected to hold.
        for (int i = 0; i < 21; i++) {
            List<String> list = pool.acquire();
            list.add("item");
            lists.add(list);
        }
        for (int i = 0; i < 21; i++) {
            // Releases 0 to 19 are accepted and the twenty-first is refused, but every list is
            // cleared either way.
            assertEquals(i < 20, pool.release(lists.get(i)));
            assertTrue(lists.get(i).isEmpty());
        }
        List<String> again = pool.acquire();
        // The next list is one of those handed back, not a new one.
        assertTrue(lists.contains(again));
        assertTrue(again.isEmpty());
    }
}
