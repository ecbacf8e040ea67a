/*
 * Merges three Flowables into one stream of Triples holding their latest values.
 */
package app.rx

import io.reactivex.Flowable

object TripleCombiner {
  fun <T1, T2, T3> combineLatest(
    source1: Flowable<T1>,
    source2: Flowable<T2>,
    source3: Flowable<T3>
  ): Flowable<Triple<T1, T2, T3>> {
    // Nothing is emitted until every source has emitted once; after that, any source's emission
    // yields a new Triple.
    return Flowable.combineLatest(source1, source2, source3) { t1, t2, t3 ->
      Triple(
        t1,
        t2,
        t3
      )
    }
  }
}
