package com.dralatix.core.networking;

/**
 * The domains whose certificates the app trusts beyond the system's; the event graph hands out
 * one (getTrustedDomainManager).
 */
public class NetworkTrustedDomainManager {
}
