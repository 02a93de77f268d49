/*
 * Carries a single int flag, isAttention, as a plain public field.
 */
package com.renmeria.styleme.models;

public class AttentionModel {
    public int isAttention;
}
