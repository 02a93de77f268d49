package com.hyphenate.chat;

/**
 * Stand-in for the Hyphenate chat SDK, which no registry serves: what a message carries.
 */
public abstract class EMMessageBody {
}
