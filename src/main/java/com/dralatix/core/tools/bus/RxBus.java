package com.dralatix.core.tools.bus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * A bus over RxJava: each posted object reaches the consumers registered for its class.
 */
public class RxBus {

    private static final RxBus INSTANCE = new RxBus();

    private final Subject<Object> mSubject = PublishSubject.create().toSerialized();

    public static RxBus getInstance() {
        return INSTANCE;
    }

    public <T> Disposable register(Class<T> type, Consumer<T> consumer) {
        return mSubject.ofType(type).subscribe(consumer);
    }

    public void post(Object event) {
        mSubject.onNext(event);
    }
}
