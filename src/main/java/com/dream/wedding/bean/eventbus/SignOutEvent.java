/*
 * Empty class with no fields, so an instance carries nothing but its type.
 */
package com.dream.wedding.bean.eventbus;

public class SignOutEvent {
}
