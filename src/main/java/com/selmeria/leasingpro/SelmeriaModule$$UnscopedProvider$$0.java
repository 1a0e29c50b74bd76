package com.selmeria.leasingpro;

import javax.inject.Provider;

import org.androidtransfuse.scope.Scopes;

public class SelmeriaModule$$UnscopedProvider$$0
    implements Provider<SelmeriaModule> {

  private Scopes scopes;

  public SelmeriaModule$$UnscopedProvider$$0(Scopes scopes) {
    this.scopes = scopes;
  }

  /**
   * Builds a new SelmeriaModule on every call and keeps no instance.
   */
  @Override
  public SelmeriaModule get() {
    SelmeriaModule selmeriaModule = new SelmeriaModule();
    return selmeriaModule;
  }
}
