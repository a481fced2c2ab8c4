package com.lanvelor.fnsdk.core.entity;

/**
 * Product type of the adapter contract's pay(); the tree only passes it on.
 */
public class SsjjFNProduct {
}
