package com.qianfanyun.base.entity.event;

/**
 * Asks open red packet views to close.
 */
public class CloseRedPacketEvent {
}
