package com.hp.tpd.share.logic.module;

/**
 * Marks the interface of a logic module.
 */
public interface LogicModule {
}
