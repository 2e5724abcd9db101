// Stand-in for RongCloud Push's PushType: the push channel of a notification; no push service exists here, so there is none.
package io.rong.push;

/**
 * No constants, unlike RongCloud Push's enum of channels.
 */
public enum PushType {
}
