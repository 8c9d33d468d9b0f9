package com.dralatix.conference.start;

/**
 * The steps of the startup flow, in their order.
 */
public enum AppStartupEvents {
    QuickEventBeaconPermission,
    QuickEventBeaconStart,
    QuickEventWelcomeVideo,
    MainScreen
}
