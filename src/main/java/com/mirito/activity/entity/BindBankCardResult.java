/*
 * Declares no fields or methods; an instance carries no data.
 */
package com.mirito.activity.entity;

public class BindBankCardResult {
}
