package com.facebook;

/**
 * Stand-in for the Facebook SDK's UiLifecycleHelper: the app only declares a field of this type.
 */
public class UiLifecycleHelper {
}
