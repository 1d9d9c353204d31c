package app.taltavan.common.utils

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import javax.inject.Singleton

/**
 * App-wide event bus. One instance per process; subscribers only see events sent after they
 * subscribe. Sending is safe from any thread.
 */
@Singleton
class RxBus @Inject constructor() {
    /**
     * Serialized so concurrent sends reach subscribers one at a time; a PublishSubject replays no
     * past events.
     */
    private val bus = PublishSubject.create<Any>().toSerialized()

    fun send(event: Any) = bus.onNext(event)

    fun toObservable(): Observable<Any> = bus
}
