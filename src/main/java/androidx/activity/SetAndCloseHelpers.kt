/*
 * Small lifecycle helpers. setOfTwo builds an immutable two-element set. closeQuietly picks a way
 * to close, recycle, release or shut down an object by its runtime type. shutdownExecutor, which
 * closeQuietly uses for executors, waits with no overall time limit for an executor to finish, and
 * handles one interruption by forcing the executor to stop.
 */
package androidx.activity

import android.content.res.TypedArray
import android.media.MediaDrm
import android.media.MediaMetadataRetriever
import java.util.concurrent.ExecutorService
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.TimeUnit

/**
 * Set.of rejects null and equal elements.
 */
fun setOfTwo(o1: Any?, o2: Any?): Set<Any?> =
  java.util.Set.of(o1, o2)

/** Releases [obj] by the means its type offers; unsupported types throw [IllegalArgumentException]. */
fun closeQuietly(obj: Any?) {
  // Branches are tried in order, so an object that matches several is handled by the first, and
  // anything AutoCloseable is closed rather than reaching a later branch. A null obj matches no
  // is-check and lands in the throwing else. Exceptions from close, recycle or release are not
  // caught and reach the caller.
  when (obj) {
    is AutoCloseable -> obj.close()
    is ExecutorService -> shutdownExecutor(obj)
    is TypedArray -> obj.recycle()
    is MediaMetadataRetriever -> obj.release()
    is MediaDrm -> obj.release()
    else -> throw IllegalArgumentException()
  }
}

/** Shuts down [executor] and waits for it; on interruption forces shutdown once and restores the interrupt flag. */
fun shutdownExecutor(executor: ExecutorService) {
  // The common pool ignores shutdown, so it is skipped rather than waited on.
  if (executor !== ForkJoinPool.commonPool() && !executor.isTerminated) {
    // shutdown refuses new tasks but lets queued and running ones finish, so the wait below can
    // last as long as they run.
    executor.shutdown()
    var interrupted = false
    var terminated = false
    // awaitTermination returns false when a day passes without termination, so the loop waits
    // again; its only exit is termination.
    while (!terminated) {
      try {
        terminated = executor.awaitTermination(1L, TimeUnit.DAYS)
      } catch (e: InterruptedException) {
        // Only the first interrupt forces shutdownNow; later ones just keep waiting.
        if (!interrupted) {
          // shutdownNow interrupts the running tasks so that a wait cut short by an interrupt
          // still ends with the executor stopped.
          executor.shutdownNow()
          interrupted = true
        }
      }
    }
    // Restores the interrupt the catch consumed so callers still see it.
    if (interrupted) {
      Thread.currentThread().interrupt()
    }
  }
}
