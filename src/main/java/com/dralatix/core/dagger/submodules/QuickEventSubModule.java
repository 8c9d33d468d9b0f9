package com.dralatix.core.dagger.submodules;

import com.dralatix.core.dagger.subcomponents.QuickEventComponent;

/**
 * Declares QuickEventComponent as the app component's subcomponent.
 */
@dagger.Module(subcomponents = QuickEventComponent.class)
public class QuickEventSubModule {
}
