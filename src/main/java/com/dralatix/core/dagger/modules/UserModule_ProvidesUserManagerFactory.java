/*
 * Dagger factory that makes a QMUserManager by calling the UserModule method, passing a quick
 * event taken from its provider at call time.
 */
package com.dralatix.core.dagger.modules;

import com.dralatix.conference.core.user.QMUserManager;
import com.dralatix.quickstart.configuration.QMQuickEvent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvidesUserManagerFactory implements Factory<QMUserManager> {
    private final UserModule module;
    private final Provider<QMQuickEvent> quickEventProvider;
    public UserModule_ProvidesUserManagerFactory(
        UserModule module, Provider<QMQuickEvent> quickEventProvider) {
      assert module != null;
      this.module = module;
      assert quickEventProvider != null;
      this.quickEventProvider = quickEventProvider;
    }

    @Override
    public QMUserManager get() {
      // Each get call fetches a quick event and builds a new manager, with no caching. A null from
      // the module becomes a NullPointerException carrying the message below.
      return Preconditions.checkNotNull(
          module.providesUserManager(quickEventProvider.get()),
          "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<QMUserManager> create(
        UserModule module, Provider<QMQuickEvent> quickEventProvider) {
      return new UserModule_ProvidesUserManagerFactory(module, quickEventProvider);
    }
}
