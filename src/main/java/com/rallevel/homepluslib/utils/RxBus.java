/*
 * Process-wide event bus. A single lazily created instance wraps a PublishSubject; post pushes any
 * object to current subscribers, and observe passes on only events of the requested class or its
 * subclasses. Events posted before a subscription are not replayed.
 */
package com.rallevel.homepluslib.utils;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * 功能 RxBus
 */
public class RxBus {
  private static volatile RxBus instance;
  private final Subject subject = PublishSubject.create();

  /**
   * Double-checked locking on the volatile field creates exactly one instance even when several
   * threads call at once.
   */
  public static RxBus getInstance() {
    RxBus rxBus = instance;
    if (rxBus == null) {
      synchronized (RxBus.class) {
        rxBus = instance;
        if (instance == null) {
          instance = rxBus = new RxBus();
        }
      }
    }
    return rxBus;
  }

  public void post(Object o) {
    subject.onNext(o);
  }

  public <T> Observable<T> observe(Class<T> cls) {
    return subject.ofType(cls);
  }
}
