package com.dralatix.core.loader.helper;

/**
 * Gives a list's adapter A newly loaded data D in place of the old.
 */
public interface ListAdapterLoaderHelper<A, D> {

    void swapData(A adapter, D data);
}
