package com.lanvelor.fnsdk.core.listener;

/**
 * Listener type of the adapter contract (SsjjFNAdapter); no code in the tree calls it back.
 */
public interface SsjjFNExitListener {
}
