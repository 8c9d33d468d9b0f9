package com.dralatix.core.upgrade;

/**
 * What is installed.
 */
public interface AppUpgradeInfo {

    boolean isInstalled(String appId);
}
